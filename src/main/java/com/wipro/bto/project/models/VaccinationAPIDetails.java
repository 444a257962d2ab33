/*
 * Groups per-country settings for a vaccination service call: a record id, the country code and
 * name, a service URL, a username, a password and a subscription key.
 */
package com.wipro.bto.project.models;

public class VaccinationAPIDetails {

    /**
     * All seven fields share one declaration and are plain strings. Each getter returns its field
     * unchanged and each setter overwrites it, so a field stays null until its setter has run.
     */
    private String id,_country_code,_country_name,_vaccine_pswd,_vaccine_subkey,_vaccine_url,_vaccine_username;

    public String getId() {
        return id;
    }

    public String get_country_code() {
        return _country_code;
    }

    public String get_country_name() {
        return _country_name;
    }

    public String get_vaccine_pswd() {
        return _vaccine_pswd;
    }

    public String get_vaccine_subkey() {
        return _vaccine_subkey;
    }

    public String get_vaccine_url() {
        return _vaccine_url;
    }

    public String get_vaccine_username() {
        return _vaccine_username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void set_country_code(String _country_code) {
        this._country_code = _country_code;
    }

    public void set_country_name(String _country_name) {
        this._country_name = _country_name;
    }

    public void set_vaccine_pswd(String _vaccine_pswd) {
        this._vaccine_pswd = _vaccine_pswd;
    }

    public void set_vaccine_subkey(String _vaccine_subkey) {
        this._vaccine_subkey = _vaccine_subkey;
    }

    public void set_vaccine_url(String _vaccine_url) {
        this._vaccine_url = _vaccine_url;
    }

    public void set_vaccine_username(String _vaccine_username) {
        this._vaccine_username = _vaccine_username;
    }
}
