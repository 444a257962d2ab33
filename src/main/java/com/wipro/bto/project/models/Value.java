/*
 * Holds one entry with an id, a display name, an email address, a phone number, geo coordinates,
 * an address, and start and end values.
 */
package com.wipro.bto.project.models;

public class Value {
    /**
     * Address, Start and End are separate model types. Setters store the reference they are given,
     * so later changes made through that reference show up in this object.
     */
    private Address address;

    private String displayName;

    private String emailAddress;

    private End end;

    /**
     * Geo coordinates are a single string, so splitting out latitude and longitude is left to the
     * caller.
     */
    private String geoCoordinates;

    private String id;

    private String phone;

    /**
     * Start and end are held as separate objects with no check that one comes before the other.
     */
    private Start start;

    private End subject;

    public Address getAddress() {
        return address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public End getEnd() {
        return end;
    }

    public String getGeoCoordinates() {
        return geoCoordinates;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public Start getStart() {
        return start;
    }

    public End getSubject() {
        return subject;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEnd(End end) {
        this.end = end;
    }

    public void setGeoCoordinates(String geoCoordinates) {
        this.geoCoordinates = geoCoordinates;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStart(Start start) {
        this.start = start;
    }

    public void setSubject(End subject) {
        this.subject = subject;
    }
}
