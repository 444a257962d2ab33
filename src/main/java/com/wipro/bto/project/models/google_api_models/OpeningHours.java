/*
 * Holds one open-now flag as a primitive, so an answer without it reads as closed (false).
 */
package com.wipro.bto.project.models.google_api_models;

import java.io.Serializable;

/**
 * opening_hours of a place.
 */
public class OpeningHours implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean open_now;

    public boolean isOpen_now() {
        return open_now;
    }
}
