/*
 * Request input pairing a meeting id with an attendee id. Both are plain strings stored and
 * returned unchanged, and nothing here checks that either is set.
 */
package com.wipro.bto.project.models;

public class BookAsAttendeeInput {
    private String _meeting_id;
    private String _attendee_id;

    public String get_meeting_id() {
        return _meeting_id;
    }

    public void set_meeting_id(String _meeting_id) {
        this._meeting_id = _meeting_id;
    }

    public String get_attendee_id() {
        return _attendee_id;
    }

    public void set_attendee_id(String _attendee_id) {
        this._attendee_id = _attendee_id;
    }
}
