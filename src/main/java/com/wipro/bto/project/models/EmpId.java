/*
 * Pairs an emp ad value with a phone number as two strings, each set and read through a plain
 * accessor.
 */
package com.wipro.bto.project.models;

public class EmpId {
    private String _emp_ad;
    private String _phone;

    public String get_emp_ad() {
        return _emp_ad;
    }

    public String get_phone() {
        return _phone;
    }

    public void set_emp_ad(String _emp_ad) {
        this._emp_ad = _emp_ad;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }
}
