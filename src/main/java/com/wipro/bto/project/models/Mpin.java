/*
 * Groups a PIN with a phone number, a country code and an identifier held in _emp_ad, all as
 * unchecked strings that start null.
 */
package com.wipro.bto.project.models;

public class Mpin {

    /**
     * The mixed field naming carries through to the accessors, for example getCountry_code beside
     * get_emp_ad.
     */
    private String country_code;
    private String mpin;
    private String phone;
    private String _emp_ad;


    public String getCountry_code() {
        return country_code;
    }

    public String getMpin() {
        return mpin;
    }

    public String getPhone() {
        return phone;
    }

    public String get_emp_ad() {
        return _emp_ad;
    }


    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void set_emp_ad(String _emp_ad) {
        this._emp_ad = _emp_ad;
    }
}
