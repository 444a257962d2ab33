/*
 * Collects a team booking request: the booking user, a list of employee user ids, location codes
 * from country down to wing, a date range, a time slot id, a purpose code and a phone number.
 * Values are written only through setters, and each setter stores its argument unchanged.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class TeamBookingInput {

    private String _booking_user_id;
    private String _campus_code;
    private String _city_code;
    private String _country_code;
    /**
     * Holds the same list reference passed to the setter, not a copy, so later changes to that
     * list show up here.
     */
    private List<String> _emp_user_id;
    private String _floor_code;
    /**
     * Both dates are strings; nothing here checks their format or that the from date precedes the
     * to date.
     */
    private String _from_date;
    private String _phone_no;
    private String _purpose_code;
    private String _state_code;
    private String _timeslot_id;
    private String _to_date;
    private String _tower_code;
    private String _wing_code;

    /**
     * Each setter takes a name without the underscore prefix and stores it in the prefixed field.
     */
    public void set_booking_user_id(String booking_user_id) {
        this._booking_user_id = booking_user_id;
    }

    public void set_campus_code(String campus_code) {
        this._campus_code = campus_code;
    }

    public void set_city_code(String city_code) {
        this._city_code = city_code;
    }

    public void set_country_code(String country_code) {
        this._country_code = country_code;
    }

    public void set_emp_user_id(List<String> emp_user_id) {
        this._emp_user_id = emp_user_id;
    }

    public void set_floor_code(String floor_code) {
        this._floor_code = floor_code;
    }

    public void set_from_date(String from_date) {
        this._from_date = from_date;
    }

    public void set_phone_no(String phone_no) {
        this._phone_no = phone_no;
    }

    public void set_purpose_code(String purpose_code) {
        this._purpose_code = purpose_code;
    }

    public void set_state_code(String state_code) {
        this._state_code = state_code;
    }

    public void set_timeslot_id(String timeslot_id) {
        this._timeslot_id = timeslot_id;
    }

    public void set_to_date(String to_date) {
        this._to_date = to_date;
    }

    public void set_tower_code(String tower_code) {
        this._tower_code = tower_code;
    }

    public void set_wing_code(String wing_code) {
        this._wing_code = wing_code;
    }
}
