/*
 * Holds one wing as a code and name pair, set by the constructor and changeable through setters.
 */
package com.wipro.bto.project.models;

public class db_Wing {
    private String _wing_code, _wing_name;

    /**
     * Takes the code first and the name second, the reverse of the db_Floor and db_Tower
     * constructors.
     */
    public db_Wing(String _wing_code, String _wing_name) {
        this._wing_code = _wing_code;
        this._wing_name = _wing_name;
    }

    public String get_wing_code() {
        return _wing_code;
    }

    public String get_wing_name() {
        return _wing_name;
    }

    public void set_wing_code(String _wing_code) {
        this._wing_code = _wing_code;
    }

    public void set_wing_name(String _wing_name) {
        this._wing_name = _wing_name;
    }
}
