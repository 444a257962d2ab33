/*
 * Request input naming a meeting and its owner by id. Both are plain strings stored unchanged, and
 * _owner_id is declared after its accessors, which Java permits.
 */
package com.wipro.bto.project.models;

public class AttendeeListInput {
    private String _meeting_id;

    public String get_meeting_id() {
        return _meeting_id;
    }

    public void set_meeting_id(String _meeting_id) {
        this._meeting_id = _meeting_id;
    }

    public String get_owner_id() {
        return _owner_id;
    }

    public void set_owner_id(String _owner_id) {
        this._owner_id = _owner_id;
    }

    private String _owner_id;
}
