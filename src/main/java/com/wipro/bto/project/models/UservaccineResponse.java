/*
 * Holds a status message and a status flag as two plain strings; the flag is kept as text, so
 * callers compare it as a string.
 */
package com.wipro.bto.project.models;

public class UservaccineResponse {

    private String _status_msg;
    private String _staus_flag;

    public String get_status_msg() {
        return _status_msg;
    }

    public String get_staus_flag() {
        return _staus_flag;
    }

    public void set_status_msg(String _status_msg) {
        this._status_msg = _status_msg;
    }

    public void set_staus_flag(String _staus_flag) {
        this._staus_flag = _staus_flag;
    }
}
