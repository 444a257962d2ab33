/*
 * Pairs a _geo_loc string with _is_elderly_care, which is also a String rather than a boolean, so
 * any text or null passes through unchecked.
 */
package com.wipro.bto.project.models;

public class HelplineOption {

    private String _geo_loc;
    private String _is_elderly_care;

    public String get_geo_loc() {
        return _geo_loc;
    }

    public String get_is_elderly_care() {
        return _is_elderly_care;
    }

    public void set_geo_loc(String _geo_loc) {
        this._geo_loc = _geo_loc;
    }

    public void set_is_elderly_care(String _is_elderly_care) {
        this._is_elderly_care = _is_elderly_care;
    }
}
