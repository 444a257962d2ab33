/*
 * Carries the room-search choices a user makes: booking date, floor, time range and user, all as
 * strings with no checks, so any format rules belong to whoever fills or reads the object.
 */
package com.wipro.bto.project.models;

/*
*
* Modal class to store the value selected by the user in app
* */
public class MeetingroomsInput {
    /**
     * _booking_date and _date exist side by side; this class keeps them independent and never
     * copies one into the other.
     */
    private String _booking_date;
    private String _date;
    private String _floor_code;
    /**
     * From and to times are not compared here, so an empty or reversed range passes through
     * unchanged.
     */
    private String _from_time;
    private String _to_time;
    private String _user_id;

    public String get_booking_date() {
        return _booking_date;
    }

    public String get_date() {
        return _date;
    }

    public String get_floor_code() {
        return _floor_code;
    }

    public String get_from_time() {
        return _from_time;
    }

    public String get_to_time() {
        return _to_time;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_booking_date(String _booking_date) {
        this._booking_date = _booking_date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_floor_code(String _floor_code) {
        this._floor_code = _floor_code;
    }

    public void set_from_time(String _from_time) {
        this._from_time = _from_time;
    }

    public void set_to_time(String _to_time) {
        this._to_time = _to_time;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }
}
