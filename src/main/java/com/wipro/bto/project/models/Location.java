/*
 * Holds a display name, a location email address and a location URI as strings, one field more
 * than Locations, which lacks the email address.
 */
package com.wipro.bto.project.models;

public class Location {

    private String displayName;
    /**
     * The email address is stored without any format check, so malformed or empty values pass
     * through.
     */
    private String locationEmailAddress;
    private String locationUri;

    public String getDisplayName() {
        return displayName;
    }

    public String getLocationEmailAddress() {
        return locationEmailAddress;
    }

    public String getLocationUri() {
        return locationUri;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLocationEmailAddress(String locationEmailAddress) {
        this.locationEmailAddress = locationEmailAddress;
    }

    public void setLocationUri(String locationUri) {
        this.locationUri = locationUri;
    }
}
