/*
 * Carries one geo code string, stored and returned unchanged by its accessors.
 */
package com.wipro.bto.project.models;

public class RosterDurationInput {
    private String geo_code;

    public String getGeo_code() {
        return geo_code;
    }

    public void setGeo_code(String geo_code) {
        this.geo_code = geo_code;
    }
}
