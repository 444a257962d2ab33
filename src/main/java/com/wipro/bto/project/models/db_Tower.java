/*
 * Holds one tower as a name and code, plus a _wfob string that is set separately.
 */
package com.wipro.bto.project.models;

public class db_Tower {
    private String _tower_code;
    private String _tower_name;
    /**
     * Not set by the constructor, so it stays null until set_wfob is called.
     */
    private String _wfob;

    /**
     * Takes the name first and the code second, the reverse of the field order.
     */
    public db_Tower(String _tower_name, String _tower_code) {
        this._tower_name = _tower_name;
        this._tower_code = _tower_code;
    }

    public String get_tower_code() {
        return _tower_code;
    }

    public String get_tower_name() {
        return _tower_name;
    }

    public String get_wfob() {
        return _wfob;
    }

    public void set_tower_code(String _tower_code) {
        this._tower_code = _tower_code;
    }

    public void set_tower_name(String _tower_name) {
        this._tower_name = _tower_name;
    }

    public void set_wfob(String _wfob) {
        this._wfob = _wfob;
    }
}
