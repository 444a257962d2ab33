/*
 * Holds one city as a name and code, plus buffer-time and vaccine settings that are set
 * separately, all as strings.
 */
package com.wipro.bto.project.models;

public class db_City {
    /**
     * These three fields are not set by the constructor, so each is null until its setter runs,
     * and callers reading them must allow for that.
     */
    private String _buffer_time;
    private String _vaccine_check;
    private String _vaccine_dose;
    private String _city_name, _city_code;

    /**
     * Takes the name first and the code second, so calls must pass them in that order.
     */
    public db_City(String _city_name, String _city_code) {
        this._city_name = _city_name;
        this._city_code = _city_code;
    }

    public String get_buffer_time() {
        return _buffer_time;
    }

    public String get_city_code() {
        return _city_code;
    }

    public String get_city_name() {
        return _city_name;
    }

    public String get_vaccine_check() {
        return _vaccine_check;
    }

    public String get_vaccine_dose() {
        return _vaccine_dose;
    }

    public void set_buffer_time(String _buffer_time) {
        this._buffer_time = _buffer_time;
    }

    public void set_city_code(String _city_code) {
        this._city_code = _city_code;
    }

    public void set_city_name(String _city_name) {
        this._city_name = _city_name;
    }

    public void set_vaccine_check(String _vaccine_check) {
        this._vaccine_check = _vaccine_check;
    }

    public void set_vaccine_dose(String _vaccine_dose) {
        this._vaccine_dose = _vaccine_dose;
    }
}
