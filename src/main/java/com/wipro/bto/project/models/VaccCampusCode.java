/*
 * Wraps a single campus code string; the setter stores it as given, without trimming or checks.
 */
package com.wipro.bto.project.models;

public class VaccCampusCode {
    private String _campus_code;

    public String get_campus_code() {
        return _campus_code;
    }

    public void set_campus_code(String _campus_code) {
        this._campus_code = _campus_code;
    }
}
