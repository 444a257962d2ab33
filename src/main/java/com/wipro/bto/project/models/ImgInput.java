/*
 * Collects ten string inputs for one request: country, state, city and campus codes, an _emp_ad
 * value, a purpose id, a ticket number, a time slot and a from and to date. Each field has only a
 * plain getter and setter, so none is required, defaulted or checked against another.
 */
package com.wipro.bto.project.models;

public class ImgInput {

    /**
     * The four location codes are stored separately, so nothing here ensures that the campus
     * belongs to the given city, state or country.
     */
    private String _campus_code;
    private String _city_code;
    private String _country_code;
    private String _emp_ad;
    /**
     * Both dates are strings with no enforced format, and nothing checks that _from_date falls
     * before _to_date.
     */
    private String _from_date;
    private String _purpose_id;
    private String _state_code;
    private String _ticket_no;
    private String _time_slot;
    private String _to_date;

    public String get_campus_code() {
        return _campus_code;
    }

    public String get_city_code() {
        return _city_code;
    }

    public String get_country_code() {
        return _country_code;
    }

    public String get_emp_ad() {
        return _emp_ad;
    }

    public String get_from_date() {
        return _from_date;
    }

    public String get_purpose_id() {
        return _purpose_id;
    }

    public String get_state_code() {
        return _state_code;
    }

    public String get_ticket_no() {
        return _ticket_no;
    }

    public String get_time_slot() {
        return _time_slot;
    }

    public String get_to_date() {
        return _to_date;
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

    public void set_emp_ad(String _emp_ad) {
        this._emp_ad = _emp_ad;
    }

    public void set_from_date(String _from_date) {
        this._from_date = _from_date;
    }

    public void set_purpose_id(String _purpose_id) {
        this._purpose_id = _purpose_id;
    }

    public void set_state_code(String _state_code) {
        this._state_code = _state_code;
    }

    public void set_ticket_no(String _ticket_no) {
        this._ticket_no = _ticket_no;
    }

    public void set_time_slot(String _time_slot) {
        this._time_slot = _time_slot;
    }

    public void set_to_date(String _to_date) {
        this._to_date = _to_date;
    }
}
