/*
 * Groups six leading-underscore text fields (country code and name, a current timestamp, a secret
 * key, and transport and vaccine flags) with a seventh, vistor_flag, whose accessors are
 * getVistor_flag and setVistor_flag instead of the get_ and set_ form the others use.
 */
package com.wipro.bto.project.models;

public class GetGeoCodes {

    private String _country_code;
    private String _country_name;
    /**
     * The timestamp is kept as a string, so no format or time zone is enforced here, and comparing
     * or ordering it needs parsing first.
     */
    private String _current_timestamp;
    private String _secret_key;
    /**
     * The flags are strings rather than booleans, so any value, null included, is accepted as is.
     */
    private String _transport_flag;
    private String _vaccine_flag;

    private String vistor_flag;

    public String getVistor_flag() {
        return vistor_flag;
    }

    public String get_country_code() {
        return _country_code;
    }

    public String get_country_name() {
        return _country_name;
    }

    public String get_current_timestamp() {
        return _current_timestamp;
    }

    public String get_secret_key() {
        return _secret_key;
    }

    public String get_transport_flag() {
        return _transport_flag;
    }

    public String get_vaccine_flag() {
        return _vaccine_flag;
    }

    public void setVistor_flag(String vistor_flag) {
        this.vistor_flag = vistor_flag;
    }

    public void set_country_code(String _country_code) {
        this._country_code = _country_code;
    }

    public void set_country_name(String _country_name) {
        this._country_name = _country_name;
    }

    public void set_current_timestamp(String _current_timestamp) {
        this._current_timestamp = _current_timestamp;
    }

    public void set_secret_key(String _secret_key) {
        this._secret_key = _secret_key;
    }

    public void set_transport_flag(String _transport_flag) {
        this._transport_flag = _transport_flag;
    }

    public void set_vaccine_flag(String _vaccine_flag) {
        this._vaccine_flag = _vaccine_flag;
    }
}
