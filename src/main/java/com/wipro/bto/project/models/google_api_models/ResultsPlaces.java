/*
 * Carries the formatted address and phone number of a Place Details result as read-only strings;
 * nothing in this class sets either field.
 */
package com.wipro.bto.project.models.google_api_models;

/**
 * result of a Place Details answer.
 */
public class ResultsPlaces {

    private String formatted_address;
    private String formatted_phone_number;

    public String getFormatted_address() {
        return formatted_address;
    }

    public String getFormatted_phone_number() {
        return formatted_phone_number;
    }
}
