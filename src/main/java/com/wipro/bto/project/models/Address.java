/*
 * Wraps a single city string; getCity returns null when none was filled.
 */
package com.wipro.bto.project.models;

/**
 * Graph physicalAddress of a room; only the city is read (meeting room spinner).
 */
public class Address {
    private String city;

    public String getCity() {
        return city;
    }
}
