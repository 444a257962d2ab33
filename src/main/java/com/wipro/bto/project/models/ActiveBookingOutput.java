/*
 * Describes one active booking: date, meeting and room ids, subject, status, owner, QR code, time
 * range, attendee emails, floor, meeting code and tag. Every field is stored and returned
 * unchanged, with no parsing or checks, and any field never set reads as null.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class ActiveBookingOutput {

    /**
     * Date and times are plain strings, so their format is whatever the producer supplied.
     * Comparing or sorting them needs parsing by the caller.
     */
    private String _booking_date;
    private String _meeting_id;
    private String _subject;
    private String _status;
    private String _owner_name;
    private String _qr_code;
    private String _from_time;
    private String _to_time;
    /**
     * The list is held by reference. set_attendee_email keeps the caller's list and
     * get_attendee_email returns that same object, so a change made through either shows through
     * the other. A null list stays null.
     */
    private List<String> _attendee_email;
    private String _meeting_room_id;
    private String _floor_code;
    /**
     * _owner_id and _owner_name are set independently, and nothing here keeps them consistent.
     */
    private String _owner_id;
    private String _meeting_code;
    private String _tag;

    public String get_booking_date() {
        return _booking_date;
    }

    public void set_booking_date(String _booking_date) {
        this._booking_date = _booking_date;
    }

    public String get_meeting_id() {
        return _meeting_id;
    }

    public void set_meeting_id(String _meeting_id) {
        this._meeting_id = _meeting_id;
    }

    public String get_subject() {
        return _subject;
    }

    public void set_subject(String _subject) {
        this._subject = _subject;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public String get_owner_name() {
        return _owner_name;
    }

    public void set_owner_name(String _owner_name) {
        this._owner_name = _owner_name;
    }

    public String get_qr_code() {
        return _qr_code;
    }

    public void set_qr_code(String _qr_code) {
        this._qr_code = _qr_code;
    }

    public String get_from_time() {
        return _from_time;
    }

    public void set_from_time(String _from_time) {
        this._from_time = _from_time;
    }

    public String get_to_time() {
        return _to_time;
    }

    public void set_to_time(String _to_time) {
        this._to_time = _to_time;
    }

    public List<String> get_attendee_email() {
        return _attendee_email;
    }

    public void set_attendee_email(List<String> _attendee_email) {
        this._attendee_email = _attendee_email;
    }

    public String get_meeting_room_id() {
        return _meeting_room_id;
    }

    public void set_meeting_room_id(String _meeting_room_id) {
        this._meeting_room_id = _meeting_room_id;
    }

    public String get_floor_code() {
        return _floor_code;
    }

    public void set_floor_code(String _floor_code) {
        this._floor_code = _floor_code;
    }

    public String get_owner_id() {
        return _owner_id;
    }

    public void set_owner_id(String _owner_id) {
        this._owner_id = _owner_id;
    }

    public String get_meeting_code() {
        return _meeting_code;
    }

    public void set_meeting_code(String _meeting_code) {
        this._meeting_code = _meeting_code;
    }

    public String get_tag() {
        return _tag;
    }

    public void set_tag(String _tag) {
        this._tag = _tag;
    }
}
