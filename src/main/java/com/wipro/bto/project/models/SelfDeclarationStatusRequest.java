/*
 * Carries a date and an _emp_ad value as strings, each stored and returned unchanged by its
 * accessor pair.
 */
package com.wipro.bto.project.models;

public class SelfDeclarationStatusRequest {
    private String _date;
    private String _emp_ad;

    public String get_date() {
        return _date;
    }

    public String get_emp_ad() {
        return _emp_ad;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_emp_ad(String _emp_ad) {
        this._emp_ad = _emp_ad;
    }
}
