/*
 * Exposes only the organizer's display name, which is null when absent.
 */
package com.wipro.bto.project.models;

/**
 * Graph emailAddress of an event organizer.
 */
public class OrganiserEmail {

    private String name;

    public String getName() {
        return name;
    }
}
