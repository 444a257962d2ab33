/*
 * Carries a date, an _emp_ad_ph value and a vaccine id, all as strings with one getter and one
 * setter each.
 */
package com.wipro.bto.project.models;

public class SecondFutureDate {
    /**
     * The date is plain text; no format is enforced here.
     */
    private String _date;
    private String _emp_ad_ph;
    private String _vaccine_id;

    public String get_date() {
        return _date;
    }

    public String get_emp_ad_ph() {
        return _emp_ad_ph;
    }

    public String get_vaccine_id() {
        return _vaccine_id;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_emp_ad_ph(String _emp_ad_ph) {
        this._emp_ad_ph = _emp_ad_ph;
    }

    public void set_vaccine_id(String _vaccine_id) {
        this._vaccine_id = _vaccine_id;
    }
}
