/*
 * Wraps one ResultsPlaces object, which is null if the answer had no result.
 */
package com.wipro.bto.project.models.google_api_models;

/**
 * Place Details answer.
 */
public class MainResponsePlaces {

    private ResultsPlaces result;

    public ResultsPlaces getResult() {
        return result;
    }
}
