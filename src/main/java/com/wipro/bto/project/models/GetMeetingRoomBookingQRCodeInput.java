/*
 * Bundles three text identifiers, an event id, a geo code and a user id, each returned exactly as
 * last set and null before that.
 */
package com.wipro.bto.project.models;

public class GetMeetingRoomBookingQRCodeInput {

    private String _event_id;
    private String _geo_code;
    private String _user_id;

    public String get_event_id() {
        return _event_id;
    }

    public String get_geo_code() {
        return _geo_code;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_event_id(String _event_id) {
        this._event_id = _event_id;
    }

    public void set_geo_code(String _geo_code) {
        this._geo_code = _geo_code;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }

}
