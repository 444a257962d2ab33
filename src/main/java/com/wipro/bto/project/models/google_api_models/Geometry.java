/*
 * Wraps one Location; it must stay Serializable because Results holds it, and Java serialisation
 * writes nested objects too.
 */
package com.wipro.bto.project.models.google_api_models;

import java.io.Serializable;

/**
 * geometry of a place.
 */
public class Geometry implements Serializable {

    private static final long serialVersionUID = 1L;

    private Location location;

    public Location getLocation() {
        return location;
    }
}
