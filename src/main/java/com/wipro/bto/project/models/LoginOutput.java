/*
 * Read-only bag of the profile, status, PIN flag and session token returned by login; with no
 * setters, every getter yields null for a value the answer left out.
 */
package com.wipro.bto.project.models;

/**
 * Answer of the phone login; every value arrives encrypted.
 */
public class LoginOutput {

    private String status;
    private String email;
    private String name;
    private String sex;
    private String city;
    private String state;
    private String country;
    private String mpin_flag;
    /**
     * The session token for later requests; like every other value here it is decrypted by the
     * caller before being stored or sent.
     */
    private String x_auth_token;

    public String getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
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

    public String getMpin_flag() {
        return mpin_flag;
    }

    public String getX_auth_token() {
        return x_auth_token;
    }
}
