/*
 * Mutable data holder for an event-like record: attendees, body preview, start and end,
 * identifiers, flags, location data, organizer and subject. Each field is written and read only
 * through plain setters and getters, and no method computes, checks or copies anything.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class Valuee {
    private List<Attendee> attendees;
    private String bodyPreview;
    private End end;
    private String iCalUId;
    private String id;
    /**
     * Flags use the Boolean wrapper, so each is null until set, and unboxing a null flag into a
     * boolean throws NullPointerException.
     */
    private Boolean isCancelled;
    private Boolean isOnlineMeeting;
    private Boolean isOrganizer;
    private Location location;
    private List<Locations> locations;
    private OwnerMail organizer;
    private Start start;
    private String subject;

    public List<Attendee> getAttendees() {
        return attendees;
    }

    public String getBodyPreview() {
        return bodyPreview;
    }

    /**
     * Accessor names drop the "is" prefix, so getCancelled and setCancelled read and write
     * isCancelled.
     */
    public Boolean getCancelled() {
        return isCancelled;
    }

    public End getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public List<Locations> getLocations() {
        return locations;
    }

    public Boolean getOnlineMeeting() {
        return isOnlineMeeting;
    }

    /**
     * Returns the isOrganizer flag, while getOrganizer returns the OwnerMail object, so the two
     * are not interchangeable.
     */
    public Boolean getOrganiserBoolean() {
        return isOrganizer;
    }

    public OwnerMail getOrganizer() {
        return organizer;
    }

    public Start getStart() {
        return start;
    }

    public String getSubject() {
        return subject;
    }

    public String getiCalUId() {
        return iCalUId;
    }

    /**
     * Stores the given list reference as passed, so later changes to that list show through
     * getAttendees.
     */
    public void setAttendees(List<Attendee> attendees) {
        this.attendees = attendees;
    }

    public void setBodyPreview(String bodyPreview) {
        this.bodyPreview = bodyPreview;
    }

    public void setCancelled(Boolean cancelled) {
        isCancelled = cancelled;
    }

    public void setEnd(End end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLocations(List<Locations> locations) {
        this.locations = locations;
    }

    public void setOnlineMeeting(Boolean onlineMeeting) {
        isOnlineMeeting = onlineMeeting;
    }

    public void setOrganiserBoolean(Boolean organiserBoolean) {
        isOrganizer = organiserBoolean;
    }

    public void setOrganizer(OwnerMail organizer) {
        this.organizer = organizer;
    }

    public void setStart(Start start) {
        this.start = start;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setiCalUId(String iCalUId) {
        this.iCalUId = iCalUId;
    }
}
