/*
 * Holds eleven string fields: seven location codes (country, state, city, campus, tower, wing and
 * floor), a purpose code, a time slot, and a status code with a status message. Each field has one
 * getter and one setter that store and return the value unchanged, with no conversion or
 * cross-field checks.
 */
package com.wipro.bto.project.models;

public class LastRosterResponse {

    private String _campus_code;
    private String _city_code;
    private String _country_code;
    private String _floor_code;
    private String _purpose_code;
    private String _state_code;
    /**
     * The status pair travels in the same object as the roster data and nothing links them, so a
     * status may be present while every location field is still null.
     */
    private String _status_code;
    private String _status_msg;
    /**
     * The time slot is free text here, with no format or range enforced by the setter.
     */
    private String _time_slot;
    private String _tower_code;
    private String _wing_code;

    public String get_campus_code() {
        return _campus_code;
    }

    public String get_city_code() {
        return _city_code;
    }

    public String get_country_code() {
        return _country_code;
    }

    public String get_floor_code() {
        return _floor_code;
    }

    public String get_purpose_code() {
        return _purpose_code;
    }

    public String get_state_code() {
        return _state_code;
    }

    public String get_status_code() {
        return _status_code;
    }

    public String get_status_msg() {
        return _status_msg;
    }

    public String get_time_slot() {
        return _time_slot;
    }

    public String get_tower_code() {
        return _tower_code;
    }

    public String get_wing_code() {
        return _wing_code;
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

    public void set_floor_code(String _floor_code) {
        this._floor_code = _floor_code;
    }

    public void set_purpose_code(String _purpose_code) {
        this._purpose_code = _purpose_code;
    }

    public void set_state_code(String _state_code) {
        this._state_code = _state_code;
    }

    public void set_status_code(String _status_code) {
        this._status_code = _status_code;
    }

    public void set_status_msg(String _status_msg) {
        this._status_msg = _status_msg;
    }

    public void set_time_slot(String _time_slot) {
        this._time_slot = _time_slot;
    }

    public void set_tower_code(String _tower_code) {
        this._tower_code = _tower_code;
    }

    public void set_wing_code(String _wing_code) {
        this._wing_code = _wing_code;
    }
}
