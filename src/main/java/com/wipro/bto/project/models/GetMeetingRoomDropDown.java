package com.wipro.bto.project.models;

/**
 * Answer of getMeetingroomDropDown; no caller exists, so no member is known.
 */
public class GetMeetingRoomDropDown {
}
