/*
 * Holds an employee record of emp ad, phone, date, source and transport mode, all strings with
 * accessors that store and return values unchanged.
 */
package com.wipro.bto.project.models;

public class Employee {
    /**
     * The date is raw text and the source and transport mode are free strings; no parsing,
     * allowed-value check or defaulting happens here.
     */
    private String _date;
    private String _emp_ad;
    private String _phone;
    private String _source;
    private String _transport_mode;


    public String get_date() {
        return _date;
    }

    public String get_emp_ad() {
        return _emp_ad;
    }

    public String get_phone() {
        return _phone;
    }

    public String get_source() {
        return _source;
    }

    public String get_transport_mode() {
        return _transport_mode;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_emp_ad(String _emp_ad) {
        this._emp_ad = _emp_ad;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }

    public void set_source(String _source) {
        this._source = _source;
    }

    public void set_transport_mode(String _transport_mode) {
        this._transport_mode = _transport_mode;
    }
}
