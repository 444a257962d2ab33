/*
 * Carries a time slot query made of country, state, city and campus codes plus a date, all as
 * strings.
 */
package com.wipro.bto.project.models;

public class TimeSlotsInput {
    private String _campus_code;
    private String _city_code;
    private String _country_code;
    /**
     * The date is text and is not checked here.
     */
    private String _date;
    private String _state_code;

    public String get_campus_code() {
        return _campus_code;
    }

    public String get_city_code() {
        return _city_code;
    }

    /**
     * Returns the value stored by set_country_code; the argument is not read, so any value,
     * including null, gives the same result.
     */
    public String get_country_code(String country) {
        return _country_code;
    }

    public String get_date() {
        return _date;
    }

    public String get_state_code() {
        return _state_code;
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

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_state_code(String _state_code) {
        this._state_code = _state_code;
    }
}
