/*
 * Holds a status code and message pair, both kept as text; each field has a plain getter and
 * setter, and both fields start as null.
 */
package com.wipro.bto.project.models;

public class APIStatusResponse {

    private String _status_code;
    private String _status_msg;

    public String get_status_code() {
        return _status_code;
    }

    public void set_status_code(String _status_code) {
        this._status_code = _status_code;
    }

    public String get_status_msg() {
        return _status_msg;
    }

    public void set_status_msg(String _status_mgs) {
        this._status_msg = _status_mgs;
    }


}
