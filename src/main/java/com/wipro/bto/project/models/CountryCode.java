/*
 * Wraps one country code string, read and written through a single accessor pair.
 */
package com.wipro.bto.project.models;

public class CountryCode {
    private String _country_code;

    public String get_country_code() {
        return _country_code;
    }

    public void set_country_code(String _country_code) {
        this._country_code = _country_code;
    }
}
