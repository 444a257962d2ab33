/*
 * Holds an emp ad id with a from date and a to date as strings, each with a plain getter and
 * setter.
 */
package com.wipro.bto.project.models;

public class ExceptioncaseResposne {
    private String _emp_ad_id;
    /**
     * The date range is unchecked text, so an empty, reversed or malformed range is stored as
     * given.
     */
    private String _from_date;
    private String _to_date;

    public String get_emp_ad_id() {
        return _emp_ad_id;
    }

    public String get_from_date() {
        return _from_date;
    }

    public String get_to_date() {
        return _to_date;
    }

    public void set_emp_ad_id(String _emp_ad_id) {
        this._emp_ad_id = _emp_ad_id;
    }

    public void set_from_date(String _from_date) {
        this._from_date = _from_date;
    }

    public void set_to_date(String _to_date) {
        this._to_date = _to_date;
    }
}
