/*
 * Carries _in_emp_ad and _in_user_id strings; each setter runs independently and neither field is
 * checked, so either may stay null.
 */
package com.wipro.bto.project.models;

public class LogoutInput {

    private String _in_emp_ad;
    private String _in_user_id;

    public String get_in_emp_ad() {
        return _in_emp_ad;
    }

    public String get_in_user_id() {
        return _in_user_id;
    }

    public void set_in_emp_ad(String _in_emp_ad) {
        this._in_emp_ad = _in_emp_ad;
    }

    public void set_in_user_id(String _in_user_id) {
        this._in_user_id = _in_user_id;
    }
}
