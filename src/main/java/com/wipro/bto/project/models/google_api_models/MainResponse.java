/*
 * Carries the list of places and a status string; the list is returned as stored, or null when
 * absent.
 */
package com.wipro.bto.project.models.google_api_models;

import java.util.List;

/**
 * Places Nearby Search answer.
 */
public class MainResponse {

    private List<Results> results;
    private String status;

    public List<Results> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
