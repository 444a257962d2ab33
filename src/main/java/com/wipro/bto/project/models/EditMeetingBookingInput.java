/*
 * Carries the values for changing a meeting booking: the meeting and room ids, owner id, subject,
 * booking date and a from and to time, all strings with pass-through accessors.
 */
package com.wipro.bto.project.models;

public class EditMeetingBookingInput {
    /**
     * Date and times are separate text fields; nothing here combines them, parses them, or checks
     * that the from time precedes the to time.
     */
    private String _booking_date;
    private String _from_time;
    /**
     * The meeting id and meeting room id are different values with separate accessors; one does
     * not stand in for the other.
     */
    private String _meeting_id;
    private String _meeting_room_id;
    private String _owner_id;
    private String _subject;
    private String _to_time;


    public String get_booking_date() {
        return _booking_date;
    }

    public String get_from_time() {
        return _from_time;
    }

    public String get_meeting_id() {
        return _meeting_id;
    }

    public String get_meeting_room_id() {
        return _meeting_room_id;
    }

    public String get_owner_id() {
        return _owner_id;
    }

    public String get_subject() {
        return _subject;
    }

    public String get_to_time() {
        return _to_time;
    }

    public void set_booking_date(String _booking_date) {
        this._booking_date = _booking_date;
    }

    public void set_from_time(String _from_time) {
        this._from_time = _from_time;
    }

    public void set_meeting_id(String _meeting_id) {
        this._meeting_id = _meeting_id;
    }

    public void set_meeting_room_id(String _meeting_room_id) {
        this._meeting_room_id = _meeting_room_id;
    }

    public void set_owner_id(String _owner_id) {
        this._owner_id = _owner_id;
    }

    public void set_subject(String _subject) {
        this._subject = _subject;
    }

    public void set_to_time(String _to_time) {
        this._to_time = _to_time;
    }
}
