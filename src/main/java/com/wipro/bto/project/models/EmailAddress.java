/*
 * Holds an attendee's address and display name; only the address can be read back, because the
 * name has no getter.
 */
package com.wipro.bto.project.models;

/**
 * Graph emailAddress of an attendee.
 */
public class EmailAddress {

    private String address;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }
}
