/*
 * Holds a status flag and a status message, both strings, set and read through one getter and one
 * setter each.
 */
package com.wipro.bto.project.models;

public class SubmitVaccineResponse {
    private String _status_flag;
    private String _status_msg;

    public String get_status_flag() {
        return _status_flag;
    }

    public String get_status_msg() {
        return _status_msg;
    }

    public void set_status_flag(String _status_flag) {
        this._status_flag = _status_flag;
    }

    public void set_status_msg(String _status_msg) {
        this._status_msg = _status_msg;
    }
}
