/*
 * Carries one event record as seven strings: the event id, its status and duration, a latitude and
 * a longitude, and the own and nearby ad ids. Each field has one getter and one setter that store
 * and return the value unchanged.
 */
package com.wipro.bto.project.models;

public class SocialDistancingInput {
    private String _duration;
    private String _event_id;
    private String _event_status;
    /**
     * Latitude and longitude are strings, not numbers, so no parsing or range check happens in
     * this class.
     */
    private String _lat;
    private String _long;
    private String _nearby_adid;
    private String _own_adid;

    public String get_duration() {
        return _duration;
    }

    public String get_event_id() {
        return _event_id;
    }

    public String get_event_status() {
        return _event_status;
    }

    public String get_lat() {
        return _lat;
    }

    public String get_long() {
        return _long;
    }

    public String get_nearby_adid() {
        return _nearby_adid;
    }

    public String get_own_adid() {
        return _own_adid;
    }

    public void set_duration(String _duration) {
        this._duration = _duration;
    }

    public void set_event_id(String _event_id) {
        this._event_id = _event_id;
    }

    public void set_event_status(String _event_status) {
        this._event_status = _event_status;
    }

    public void set_lat(String _lat) {
        this._lat = _lat;
    }

    public void set_long(String _long) {
        this._long = _long;
    }

    public void set_nearby_adid(String _nearby_adid) {
        this._nearby_adid = _nearby_adid;
    }

    public void set_own_adid(String _own_adid) {
        this._own_adid = _own_adid;
    }
}
