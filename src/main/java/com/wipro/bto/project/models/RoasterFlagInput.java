/*
 * Carries one country code string, stored by the setter and returned unchanged by the getter.
 */
package com.wipro.bto.project.models;

public class RoasterFlagInput {
    private String _country_code;

    public String get_country_code() {
        return _country_code;
    }

    public void set_country_code(String _country_code) {
        this._country_code = _country_code;
    }
}
