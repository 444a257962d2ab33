/*
 * Wraps a single continent code string that stays null until its setter is called.
 */
package com.wipro.bto.project.models;

public class ContinentCode {
    private String _continent_code;

    public String get_continent_code() {
        return _continent_code;
    }

    public void set_continent_code(String _continent_code) {
        this._continent_code = _continent_code;
    }
}
