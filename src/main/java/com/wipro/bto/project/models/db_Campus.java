/*
 * Holds one campus as a name and code pair, set by the constructor and changeable through setters.
 */
package com.wipro.bto.project.models;

public class db_Campus {
    private String _campus_code, _campus_name;

    /**
     * Takes the name first and the code second, the reverse of the field declaration order, so
     * swapped arguments store each value in the wrong field without error.
     */
    public db_Campus(String _campus_name, String _campus_code) {
        this._campus_name = _campus_name;
        this._campus_code = _campus_code;
    }

    public String get_campus_code() {
        return _campus_code;
    }

    public String get_campus_name() {
        return _campus_name;
    }

    public void set_campus_code(String _campus_code) {
        this._campus_code = _campus_code;
    }

    public void set_campus_name(String _campus_name) {
        this._campus_name = _campus_name;
    }
}
