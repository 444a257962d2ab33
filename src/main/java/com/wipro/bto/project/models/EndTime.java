/*
 * Write-only end of a queried window: date-time text and zone name, stored as given without
 * parsing.
 */
package com.wipro.bto.project.models;

/**
 * Graph dateTimeTimeZone sent in a getSchedule request.
 */
public class EndTime {

    private String dateTime;
    private String timeZone;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
