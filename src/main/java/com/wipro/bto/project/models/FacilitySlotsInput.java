/*
 * Wraps a single f code string with one getter and one setter.
 */
package com.wipro.bto.project.models;

public class FacilitySlotsInput {
    private String _f_code;

    public String get_f_code() {
        return _f_code;
    }

    public void set_f_code(String _f_code) {
        this._f_code = _f_code;
    }
}
