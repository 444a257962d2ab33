/*
 * Holds one roster duration record as four strings (applied days, code, duration and uid), each
 * read and written through its own accessor pair.
 */
package com.wipro.bto.project.models;

public class RosterDurationresponse {
    /**
     * Applied days and duration are kept as strings; nothing here parses or checks them.
     */
    private String _applied_days;
    private String _code;
    private String _duration;
    private String _uid;

    public String get_applied_days() {
        return _applied_days;
    }

    public String get_code() {
        return _code;
    }

    public String get_duration() {
        return _duration;
    }

    public String get_uid() {
        return _uid;
    }

    public void set_applied_days(String _applied_days) {
        this._applied_days = _applied_days;
    }

    public void set_code(String _code) {
        this._code = _code;
    }

    public void set_duration(String _duration) {
        this._duration = _duration;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }
}
