/*
 * Exposes five strings through getters only: an error code and message, a date, a location and a
 * pov value.
 */
package com.wipro.bto.project.models;

public class TeamBookingResponse {
    /**
     * No setter or constructor here assigns these fields, so a new instance returns null from
     * every getter.
     */
    private String _error_code;
    private String _error_msg;
    private String _fdate;
    private String _location;
    private String _pov;

    public String get_error_code() {
        return _error_code;
    }

    public String get_error_msg() {
        return _error_msg;
    }

    public String get_fdate() {
        return _fdate;
    }

    public String get_location() {
        return _location;
    }

    public String get_pov() {
        return _pov;
    }
}
