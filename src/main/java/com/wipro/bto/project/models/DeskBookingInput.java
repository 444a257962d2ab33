/*
 * Gathers everything a desk booking request carries as strings: codes for country, state, city,
 * campus, tower, wing and floor, desk identifiers, a date range, a time slot, a purpose code, the
 * requester's ids and phone numbers, and a floor map id. Each field has one plain getter and
 * setter with no validation or defaulting, so unset values stay null and the class never relates
 * one field to another.
 */
package com.wipro.bto.project.models;

public class DeskBookingInput {

    /**
     * Eighteen fields carry a leading underscore and floor_map_id does not; the accessor names
     * copy each field name, so getFloor_map_id sits beside get_AdId and the rest.
     */
    private String _AdId;
    private String _campus_code;
    private String _city_code;
    private String _country_code;
    /**
     * _desk_id, _desk_no and _desk_no_flag are three separate values; setting one never updates
     * the others.
     */
    private String _desk_id;
    private String _desk_no;
    private String _desk_no_flag;
    private String _floor_code;
    /**
     * The from and to dates are raw text; nothing here parses them or checks that the range is in
     * order.
     */
    private String _from_date;
    private String _odc_name;
    /**
     * _phone and _phone_no are distinct fields with their own accessors, so filling one leaves the
     * other null.
     */
    private String _phone;
    private String _phone_no;
    private String _purpose_code;
    private String _state_code;
    private String _timeslot_id;
    private String _to_date;
    private String _tower_code;
    private String _wing_code;

    private String floor_map_id;

    public String getFloor_map_id() {
        return floor_map_id;
    }

    public String get_AdId() {
        return _AdId;
    }

    public String get_campus_code() {
        return _campus_code;
    }

    public String get_city_code() {
        return _city_code;
    }

    public String get_country_code() {
        return _country_code;
    }

    public String get_desk_id() {
        return _desk_id;
    }

    public String get_desk_no() {
        return _desk_no;
    }

    public String get_desk_no_flag() {
        return _desk_no_flag;
    }

    public String get_floor_code() {
        return _floor_code;
    }

    public String get_from_date() {
        return _from_date;
    }

    public String get_odc_name() {
        return _odc_name;
    }

    public String get_phone() {
        return _phone;
    }

    public String get_phone_no() {
        return _phone_no;
    }

    public String get_purpose_code() {
        return _purpose_code;
    }

    public String get_state_code() {
        return _state_code;
    }

    public String get_timeslot_id() {
        return _timeslot_id;
    }

    public String get_to_date() {
        return _to_date;
    }

    public String get_tower_code() {
        return _tower_code;
    }

    public String get_wing_code() {
        return _wing_code;
    }

    /**
     * Stores the floor map id as given; like every setter here it accepts null or empty text
     * without complaint.
     */
    public void setFloor_map_id(String floor_map_id) {
        this.floor_map_id = floor_map_id;
    }

    public void set_AdId(String _AdId) {
        this._AdId = _AdId;
    }

    public void set_campus_code(String _campus_code) {
        this._campus_code = _campus_code;
    }

    public void set_city_code(String _city_code) {
        this._city_code = _city_code;
    }

    public void set_country_code(String _country_code) {
        this._country_code = _country_code;
    }

    public void set_desk_id(String _desk_id) {
        this._desk_id = _desk_id;
    }

    public void set_desk_no(String _desk_no) {
        this._desk_no = _desk_no;
    }

    public void set_desk_no_flag(String _desk_no_flag) {
        this._desk_no_flag = _desk_no_flag;
    }

    public void set_floor_code(String _floor_code) {
        this._floor_code = _floor_code;
    }

    public void set_from_date(String _from_date) {
        this._from_date = _from_date;
    }

    public void set_odc_name(String _odc_name) {
        this._odc_name = _odc_name;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }

    public void set_phone_no(String _phone_no) {
        this._phone_no = _phone_no;
    }

    public void set_purpose_code(String _purpose_code) {
        this._purpose_code = _purpose_code;
    }

    public void set_state_code(String _state_code) {
        this._state_code = _state_code;
    }

    public void set_timeslot_id(String _timeslot_id) {
        this._timeslot_id = _timeslot_id;
    }

    public void set_to_date(String _to_date) {
        this._to_date = _to_date;
    }

    public void set_tower_code(String _tower_code) {
        this._tower_code = _tower_code;
    }

    public void set_wing_code(String _wing_code) {
        this._wing_code = _wing_code;
    }
}
