/*
 * Carries a location, a date and a wing code as strings for a shift lookup.
 */
package com.wipro.bto.project.models;

public class ShiftsInput {

    private String _geo_loc;
    private String _in_date;
    private String _in_wing_code;

    public String get_geo_loc() {
        return _geo_loc;
    }

    public String get_in_date() {
        return _in_date;
    }

    public String get_in_wing_code() {
        return _in_wing_code;
    }

    /**
     * Each setter takes a parameter without the underscore prefix and stores it in the prefixed
     * field; the getters return it unchanged.
     */
    public void set_geo_loc(String geo_loc) {
        this._geo_loc = geo_loc;
    }

    public void set_in_date(String in_date) {
        this._in_date = in_date;
    }

    public void set_in_wing_code(String in_wing_code) {
        this._in_wing_code = in_wing_code;
    }
}
