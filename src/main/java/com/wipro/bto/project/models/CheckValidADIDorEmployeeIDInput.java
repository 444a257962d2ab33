/*
 * Holds an emp ad id or email value together with a from date and a to date, all as plain strings
 * with pass-through accessors.
 */
package com.wipro.bto.project.models;

public class CheckValidADIDorEmployeeIDInput {
    private String _emp_ad_id_email;
    /**
     * Dates are text; the class neither parses them nor checks that the from date comes before the
     * to date.
     */
    private String _from_date;
    private String _to_date;

    public String get_emp_ad_id_email() {
        return _emp_ad_id_email;
    }

    public String get_from_date() {
        return _from_date;
    }

    public String get_to_date() {
        return _to_date;
    }

    public void set_emp_ad_id_email(String _emp_ad_id_email) {
        this._emp_ad_id_email = _emp_ad_id_email;
    }

    public void set_from_date(String _from_date) {
        this._from_date = _from_date;
    }

    public void set_to_date(String _to_date) {
        this._to_date = _to_date;
    }
}
