/*
 * Request input tying a user id to band details and manager details. All are plain strings, stored
 * and returned unchanged, with no check that any is present.
 */
package com.wipro.bto.project.models;

public class BandDetailsInput {

    private String _user_id;
    private String _band_details;
    private String _manager_details;

    public String get_user_id() {
        return _user_id;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }

    public String get_band_details() {
        return _band_details;
    }

    public void set_band_details(String _band_details) {
        this._band_details = _band_details;
    }

    public String get_manager_details() {
        return _manager_details;
    }

    public void set_manager_details(String _manager_details) {
        this._manager_details = _manager_details;
    }
}
