/*
 * Carries a country code, a date, an _emp_ad value and a phone number as strings, each read and
 * written unchanged.
 */
package com.wipro.bto.project.models;

public class TransportInput {
    private String _country_code;
    private String _date;
    private String _emp_ad;
    private String _phone;

    public String get_country_code() {
        return _country_code;
    }

    public String get_date() {
        return _date;
    }

    public String get_emp_ad() {
        return _emp_ad;
    }

    public String get_phone() {
        return _phone;
    }

    /**
     * Each setter takes a plain parameter name and stores it in the underscore-prefixed field; no
     * value is trimmed or validated.
     */
    public void set_country_code(String country_code) {
        this._country_code = country_code;
    }

    public void set_date(String date) {
        this._date = date;
    }

    public void set_emp_ad(String emp_ad) {
        this._emp_ad = emp_ad;
    }

    public void set_phone(String phone) {
        this._phone = phone;
    }
}
