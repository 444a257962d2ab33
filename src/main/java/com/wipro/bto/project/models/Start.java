/*
 * Same shape as End: a date-time string and a zone name kept apart, readable and writable, with no
 * parsing or validation.
 */
package com.wipro.bto.project.models;

/**
 * Graph dateTimeTimeZone.
 */
public class Start {

    private String dateTime;
    private String timeZone;

    public String getDateTime() {
        return dateTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
