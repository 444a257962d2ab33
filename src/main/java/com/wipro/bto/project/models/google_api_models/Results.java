/*
 * Describes one place: name, vicinity, id, geometry and opening hours are read-only, and only
 * distance can be set.
 */
package com.wipro.bto.project.models.google_api_models;

import java.io.Serializable;

/**
 * One place of a Nearby Search answer. Serializable because the list is put in a Bundle.
 * distance is filled locally ("1.23 Km away") and is not part of the JSON.
 */
public class Results implements Serializable {

    /**
     * A fixed id keeps serialised copies readable while fields change compatibly; every nested
     * type (Geometry, OpeningHours, Location) must also be Serializable, or writing the object
     * fails.
     */
    private static final long serialVersionUID = 1L;

    private Geometry geometry;
    private String name;
    private String vicinity;
    private OpeningHours opening_hours;
    private String place_id;
    /**
     * Stays null until setDistance is called.
     */
    private String distance;

    public Geometry getGeometry() {
        return geometry;
    }

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public OpeningHours getOpening_hours() {
        return opening_hours;
    }

    public String getPlace_id() {
        return place_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
