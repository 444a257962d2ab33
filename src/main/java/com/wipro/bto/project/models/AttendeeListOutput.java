/*
 * One attendee row from a list result: email, account id, name, user id, vaccine date and dose.
 * Values are stored and returned unchanged, and any field never set reads as null.
 */
package com.wipro.bto.project.models;

public class AttendeeListOutput {
    private String _email;
    private String _emp_ad;
    private String _name;
    private String _user_id;
    /**
     * Vaccine date and dose are strings, so the caller parses them before comparing or counting.
     * Nothing here checks that a date comes with a dose.
     */
    private String _vaccine_date;
    private String _vaccine_dose;

    public String get_email() {
        return _email;
    }

    public void set_email(String _email) {
        this._email = _email;
    }

    public String get_emp_ad() {
        return _emp_ad;
    }

    public void set_emp_ad(String _emp_ad) {
        this._emp_ad = _emp_ad;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }

    public String get_vaccine_date() {
        return _vaccine_date;
    }

    public void set_vaccine_date(String _vaccine_date) {
        this._vaccine_date = _vaccine_date;
    }

    public String get_vaccine_dose() {
        return _vaccine_dose;
    }

    public void set_vaccine_dose(String _vaccine_dose) {
        this._vaccine_dose = _vaccine_dose;
    }
}
