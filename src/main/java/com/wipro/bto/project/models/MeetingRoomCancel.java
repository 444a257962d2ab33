package com.wipro.bto.project.models;

/**
 * Answer of postMeetingRoomCancel; no caller exists, so no member is known.
 */
public class MeetingRoomCancel {
}
