/*
 * Read-only id and threshold; a null or non-numeric threshold makes Integer.parseInt throw
 * NumberFormatException.
 */
package com.wipro.bto.project.models;

/**
 * Answer of postMeetingRoomDataToDB; threshold is numeric text (parsed with Integer.parseInt).
 */
public class MeetingRoomDataToDBResponse {

    private String id;
    private String threshold;

    public String getId() {
        return id;
    }

    public String getThreshold() {
        return threshold;
    }
}
