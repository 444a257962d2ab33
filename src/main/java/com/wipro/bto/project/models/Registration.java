/*
 * Write-only request body: fourteen string fields, each with one setter that stores its argument
 * as given, and no getters, so any field never set stays null.
 */
package com.wipro.bto.project.models;

/**
 * Registration request body filled by RegisterActivity.
 */
public class Registration {

    private String first_name;
    private String last_name;
    /**
     * Age is text, not a number, so nothing here range-checks it or requires it to agree with dob.
     */
    private String age;
    private String sex;
    private String email;
    private String phone;
    private String dob;
    /**
     * The only field with a leading underscore; its setter is set_app_code rather than a
     * camel-case name.
     */
    private String _app_code;
    /**
     * alt_phone is kept apart from phone, and nothing here requires it or compares the two.
     */
    private String alt_phone;
    private String country_code;
    private String city_code;
    private String state_code;
    private String street;
    private String device_type;

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void set_app_code(String _app_code) {
        this._app_code = _app_code;
    }

    public void setAlt_phone(String alt_phone) {
        this.alt_phone = alt_phone;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }
}
