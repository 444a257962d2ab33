/*
 * Read-only profile of an AD user: identity, session token, status, contact details and location,
 * twelve strings in all with no setters, so an absent value reads as null.
 */
package com.wipro.bto.project.models;

/**
 * Answer of the AD user-details call; every value arrives encrypted.
 */
public class UserDetailsOutput {

    private String ad_id;
    private String x_auth_token;
    /**
     * The status code arrives in the same object as the profile, so one answer carries both the
     * outcome and the data.
     */
    private String status_code;
    private String name;
    private String employee_id;
    private String email;
    /**
     * phones is a single string and the dialing code is a separate field; nothing here joins them.
     */
    private String phones;
    private String country_isd_code;
    private String sex;
    private String city;
    private String state;
    private String country;

    public String getAd_id() {
        return ad_id;
    }

    public String getX_auth_token() {
        return x_auth_token;
    }

    public String getStatus_code() {
        return status_code;
    }

    public String getName() {
        return name;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getEmail() {
        return email;
    }

    public String getPhones() {
        return phones;
    }

    public String getCountry_isd_code() {
        return country_isd_code;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }
}
