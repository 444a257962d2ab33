/*
 * Immutable-in-practice pair of a country name and a code named con, set through the only
 * constructor and changeable later through setters.
 */
package com.wipro.bto.project.models;

public class dB_Country {
    private String country_name;
    private String con;

    /**
     * The only constructor needs both values, so there is no no-argument way to build one, though
     * nulls are still accepted.
     */
    public dB_Country(String country_name, String con) {
        this.country_name = country_name;
        this.con = con;
    }

    public String getCon() {
        return con;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}
