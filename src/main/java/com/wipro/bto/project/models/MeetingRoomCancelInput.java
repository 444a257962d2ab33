/*
 * Carries four strings, an attendee id, a _flag, a meeting id and an owner id, each with a plain
 * accessor pair and null until set.
 */
package com.wipro.bto.project.models;

public class MeetingRoomCancelInput {

    private String _attendee_id;
    /**
     * _flag is free text, so this class does not restrict which values it may take.
     */
    private String _flag;
    private String _meeting_id;
    private String _owner_id;

    public String get_attendee_id() {
        return _attendee_id;
    }

    public String get_flag() {
        return _flag;
    }

    public String get_meeting_id() {
        return _meeting_id;
    }

    public String get_owner_id() {
        return _owner_id;
    }

    public void set_attendee_id(String _attendee_id) {
        this._attendee_id = _attendee_id;
    }

    public void set_flag(String _flag) {
        this._flag = _flag;
    }

    public void set_meeting_id(String _meeting_id) {
        this._meeting_id = _meeting_id;
    }

    public void set_owner_id(String _owner_id) {
        this._owner_id = _owner_id;
    }
}
