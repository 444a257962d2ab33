/*
 * Holds one floor as a name and code pair, set by the constructor and changeable through setters.
 */
package com.wipro.bto.project.models;

public class db_Floor {

    private String _floor_code;
    private String _floor_name;

    /**
     * Takes the name first and the code second, the reverse of the field order, so swapped
     * arguments store each value in the wrong field.
     */
    public db_Floor(String _floor_name, String _floor_code) {
        this._floor_name = _floor_name;
        this._floor_code = _floor_code;
    }

    public String get_floor_code() {
        return _floor_code;
    }

    public String get_floor_name() {
        return _floor_name;
    }

    public void set_floor_code(String _floor_code) {
        this._floor_code = _floor_code;
    }

    public void set_floor_name(String _floor_name) {
        this._floor_name = _floor_name;
    }
}
