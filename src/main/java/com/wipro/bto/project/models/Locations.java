/*
 * Holds a display name and a location URI, the two fields it shares with Location, which adds an
 * email address; the two classes are unrelated types.
 */
package com.wipro.bto.project.models;

public class Locations {
    private String displayName;
    private String locationUri;

    public String getDisplayName() {
        return displayName;
    }

    public String getLocationUri() {
        return locationUri;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLocationUri(String locationUri) {
        this.locationUri = locationUri;
    }
}
