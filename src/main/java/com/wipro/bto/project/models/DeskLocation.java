/*
 * Describes where a desk is by city name, floor name, wing name and desk number, together with a
 * date, all as strings.
 */
package com.wipro.bto.project.models;

public class DeskLocation {
    private String _city_name;
    private String _desk_no;
    /**
     * The date is kept as unparsed text, so its format is whatever was stored and any sorting on
     * it is textual.
     */
    private String _fdate;
    private String _floor_name;
    private String _wing_name;

    public String get_city_name() {
        return _city_name;
    }

    public String get_desk_no() {
        return _desk_no;
    }

    public String get_fdate() {
        return _fdate;
    }

    public String get_floor_name() {
        return _floor_name;
    }

    public String get_wing_name() {
        return _wing_name;
    }

    public void set_city_name(String _city_name) {
        this._city_name = _city_name;
    }

    public void set_desk_no(String _desk_no) {
        this._desk_no = _desk_no;
    }

    public void set_fdate(String _fdate) {
        this._fdate = _fdate;
    }

    public void set_floor_name(String _floor_name) {
        this._floor_name = _floor_name;
    }

    public void set_wing_name(String _wing_name) {
        this._wing_name = _wing_name;
    }
}
