/*
 * Keeps a typed entry and its validation result; the flag defaults to false, so every row counts
 * as unvalidated until setValid marks it.
 */
package com.wipro.bto.project.models;

/**
 * One attendee row of meeting-room team booking: the typed id/email and whether it was validated.
 */
public class EmpMailsInfo {

    private String name;
    private boolean valid;

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return valid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
