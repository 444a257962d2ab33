/*
 * Holds one helpline contact as four strings: a contact type, a country code, number details and a
 * phone number, each with a plain getter and setter.
 */
package com.wipro.bto.project.models;

public class HelplineNumbers {

    private String _contact_type;
    private String _country_code;
    /**
     * _number_details and _phone are kept apart and set independently, so either may be null while
     * the other is filled.
     */
    private String _number_details;
    private String _phone;

    public String get_contact_type() {
        return _contact_type;
    }

    public String get_country_code() {
        return _country_code;
    }

    public String get_number_details() {
        return _number_details;
    }

    public String get_phone() {
        return _phone;
    }

    public void set_contact_type(String _contact_type) {
        this._contact_type = _contact_type;
    }

    public void set_country_code(String _country_code) {
        this._country_code = _country_code;
    }

    public void set_number_details(String _number_details) {
        this._number_details = _number_details;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }
}
