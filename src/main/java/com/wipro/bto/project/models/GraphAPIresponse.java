/*
 * Has only a getter for country; without a setter, only reflection can fill the field.
 */
package com.wipro.bto.project.models;

public class GraphAPIresponse {
    private String country;

    public String getCountry() {
        return country;
    }
}
