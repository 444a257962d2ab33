package com.wipro.bto.project.models;

/**
 * Answer of postEditMeetingDetails; no caller exists, so no member is known.
 */
public class EditMeetingBookingOutput {
}
