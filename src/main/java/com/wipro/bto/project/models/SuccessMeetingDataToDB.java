/*
 * Holds one meeting row as nine strings: event id, time zone, from and to dates, the
 * isvconsupported flag, room id, owner id, status and subject. Each has a plain getter and setter
 * and starts null.
 */
package com.wipro.bto.project.models;

public class SuccessMeetingDataToDB {

    private String event_id;
    private String event_time_zone;
    /**
     * The from and to dates are text, kept beside a separate time zone string; nothing here parses
     * them or checks that from comes before to.
     */
    private String from_date;
    /**
     * This is a string, not a boolean, so callers compare its exact text.
     */
    private String isvconsupported;
    private String meeting_room_id;
    private String owner_id;
    private String status;
    private String subject;
    private String to_date;

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_time_zone() {
        return event_time_zone;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getIsvconsupported() {
        return isvconsupported;
    }

    public String getMeeting_room_id() {
        return meeting_room_id;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_time_zone(String event_time_zone) {
        this.event_time_zone = event_time_zone;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setIsvconsupported(String isvconsupported) {
        this.isvconsupported = isvconsupported;
    }

    public void setMeeting_room_id(String meeting_room_id) {
        this.meeting_room_id = meeting_room_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }
}
