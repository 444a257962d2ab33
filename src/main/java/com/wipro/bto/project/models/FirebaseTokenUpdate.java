/*
 * Carries four text values: a country code, an _emp_ad value, a firebase key and a phone number,
 * each stored and returned unchanged by its accessor pair.
 */
package com.wipro.bto.project.models;

public class FirebaseTokenUpdate {

    private String _country_code;
    private String _emp_ad;
    private String _firebase_key;
    private String _phone;

    public String get_country_code() {
        return _country_code;
    }

    public String get_emp_ad() {
        return _emp_ad;
    }

    public String get_firebase_key() {
        return _firebase_key;
    }

    public String get_phone() {
        return _phone;
    }

    public void set_country_code(String _country_code) {
        this._country_code = _country_code;
    }

    public void set_emp_ad(String _emp_ad) {
        this._emp_ad = _emp_ad;
    }

    /**
     * The key is kept exactly as given, including null or empty, with no trimming.
     */
    public void set_firebase_key(String _firebase_key) {
        this._firebase_key = _firebase_key;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }
}
