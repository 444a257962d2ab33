/*
 * Exposes only the meeting id, as text, which is null when the answer carried none.
 */
package com.wipro.bto.project.models;

/**
 * Answer of postSuccessMeetingDataToDB (and element of the postSuccessMeetingAttendeeData list).
 */
public class SuccessMeetingDataToDBResponse {

    private String meetingId;

    public String getMeetingId() {
        return meetingId;
    }
}
