/*
 * Pairs a facility code with a facility name, both plain strings that stay null until their
 * setters run and are returned unchanged.
 */
package com.wipro.bto.project.models;

public class Facilities {
    private String _facility_code;
    private String _facility_name;

    public String get_facility_code() {
        return _facility_code;
    }

    public String get_facility_name() {
        return _facility_name;
    }

    public void set_facility_code(String _facility_code) {
        this._facility_code = _facility_code;
    }

    public void set_facility_name(String _facility_name) {
        this._facility_name = _facility_name;
    }
}
