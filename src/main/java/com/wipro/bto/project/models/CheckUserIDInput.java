/*
 * Takes an emp ad, a phone and a user id through setters only; the class itself offers no getter
 * to read them back.
 */
package com.wipro.bto.project.models;

public class CheckUserIDInput {

    private String _emp_ad;
    private String _phone;
    private String _user_id;

    public void set_emp_ad(String _emp_ad) {
        this._emp_ad = _emp_ad;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }
}
