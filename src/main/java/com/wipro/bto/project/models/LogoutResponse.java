/*
 * Holds one _in_out_status string, returned as set and null before any set.
 */
package com.wipro.bto.project.models;

public class LogoutResponse {

    private String _in_out_status;

    public String get_in_out_status() {
        return _in_out_status;
    }

    public void set_in_out_status(String _in_out_status) {
        this._in_out_status = _in_out_status;
    }
}
