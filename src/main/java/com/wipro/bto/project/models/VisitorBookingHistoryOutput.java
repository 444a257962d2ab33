/*
 * Mutable holder for one booking-history row: timestamp, active and cancel flags, booked and visit
 * dates, booking ids, company name and head count. Every value is a String except the id list, and
 * accessors only store and return fields without parsing or checks.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class VisitorBookingHistoryOutput {

    /**
     * Unlike the other fields, this one has no leading underscore, which is why its accessors are
     * getTime_stamp and setTime_stamp.
     */
    private String time_stamp;
    private String _active_flag;
    private String _booked_date;
    /**
     * Holds several ids in one row, and the setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<String> _booking_id;
    private String _cancle_flag;
    private String _company_name;
    /**
     * The head count is text, so any arithmetic needs the caller to parse it, and a non-numeric
     * value is stored without complaint.
     */
    private String _no_of_people;
    private String _visit_date;

    /**
     * Every field starts as null until set.
     */
    public VisitorBookingHistoryOutput() {
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String get_active_flag() {
        return _active_flag;
    }

    public String get_booked_date() {
        return _booked_date;
    }

    public List<String> get_booking_id() {
        return _booking_id;
    }

    public String get_cancle_flag() {
        return _cancle_flag;
    }

    public String get_company_name() {
        return _company_name;
    }

    public String get_no_of_people() {
        return _no_of_people;
    }

    public String get_visit_date() {
        return _visit_date;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void set_active_flag(String _active_flag) {
        this._active_flag = _active_flag;
    }

    public void set_booked_date(String _booked_date) {
        this._booked_date = _booked_date;
    }

    public void set_booking_id(List<String> _booking_id) {
        this._booking_id = _booking_id;
    }

    public void set_cancle_flag(String _cancle_flag) {
        this._cancle_flag = _cancle_flag;
    }

    public void set_company_name(String _company_name) {
        this._company_name = _company_name;
    }

    public void set_no_of_people(String _no_of_people) {
        this._no_of_people = _no_of_people;
    }

    public void set_visit_date(String _visit_date) {
        this._visit_date = _visit_date;
    }
}
