/*
 * Holds an encrypt id, facility name, message and status code for a booking, all strings with
 * plain accessors.
 */
package com.wipro.bto.project.models;

public class FacilityBooking {
    private String _encrypt_id;
    private String _facility_name;
    private String _msg;
    /**
     * The status code is text, not a number, so checks against it are string comparisons, and null
     * means it was never set.
     */
    private String _status_code;

    public String get_encrypt_id() {
        return _encrypt_id;
    }

    public String get_facility_name() {
        return _facility_name;
    }

    public String get_msg() {
        return _msg;
    }

    public String get_status_code() {
        return _status_code;
    }

    public void set_encrypt_id(String _encrypt_id) {
        this._encrypt_id = _encrypt_id;
    }

    public void set_facility_name(String _facility_name) {
        this._facility_name = _facility_name;
    }

    public void set_msg(String _msg) {
        this._msg = _msg;
    }

    public void set_status_code(String _status_code) {
        this._status_code = _status_code;
    }
}
