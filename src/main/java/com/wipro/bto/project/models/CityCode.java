/*
 * Wraps a single city code string, settable and readable, null until set.
 */
package com.wipro.bto.project.models;

public class CityCode {
    private String _city_code;

    public String get_city_code() {
        return _city_code;
    }

    public void set_city_code(String _city_code) {
        this._city_code = _city_code;
    }
}
