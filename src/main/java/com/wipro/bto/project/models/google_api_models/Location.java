/*
 * Holds latitude and longitude as primitive doubles, so a missing coordinate reads as 0.0 instead
 * of null.
 */
package com.wipro.bto.project.models.google_api_models;

import java.io.Serializable;

/**
 * geometry.location of a place.
 */
public class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
