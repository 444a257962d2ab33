/*
 * Describes one scheduled meeting: room, owner, subject, status, tag and a from/to range, all kept
 * as raw strings. Instances are plain mutable holders; every field is null until its setter runs,
 * and no getter parses or checks its value.
 */
package com.wipro.bto.project.models;

/*
*
* Modal class to store the response returned from the server for scheduled meetings
*
* */

public class MeetingroomsScheduled {
    /**
     * The date range is two independent strings, so ordering and format are not enforced here.
     */
    private String _from_date;
    private String _meeting_id;
    private String _meeting_room_name;
    private String _owner_name;
    /**
     * Status and tag are free text; any meaning given to particular values lives with the code
     * that reads them.
     */
    private String _status;
    private String _subject;
    private String _tag;
    private String _to_date;

    public String get_from_date() {
        return _from_date;
    }

    public String get_meeting_id() {
        return _meeting_id;
    }

    public String get_meeting_room_name() {
        return _meeting_room_name;
    }

    public String get_owner_name() {
        return _owner_name;
    }

    public String get_status() {
        return _status;
    }

    public String get_subject() {
        return _subject;
    }

    public String get_tag() {
        return _tag;
    }

    public String get_to_date() {
        return _to_date;
    }

    public void set_from_date(String _from_date) {
        this._from_date = _from_date;
    }

    public void set_meeting_id(String _meeting_id) {
        this._meeting_id = _meeting_id;
    }

    public void set_meeting_room_name(String _meeting_room_name) {
        this._meeting_room_name = _meeting_room_name;
    }

    public void set_owner_name(String _owner_name) {
        this._owner_name = _owner_name;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public void set_subject(String _subject) {
        this._subject = _subject;
    }

    public void set_tag(String _tag) {
        this._tag = _tag;
    }

    public void set_to_date(String _to_date) {
        this._to_date = _to_date;
    }
}
