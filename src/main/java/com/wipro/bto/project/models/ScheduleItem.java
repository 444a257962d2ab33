/*
 * Pairs a start value and an end value with a flag telling whether the item is a meeting.
 */
package com.wipro.bto.project.models;

public class ScheduleItem {

    private End end;
    /**
     * Defaults to false; the accessors are isMeeting and setMeeting, so the setter drops the is
     * prefix.
     */
    private boolean isMeeting;
    private Start start;

    public End getEnd() {
        return this.end;
    }

    public Start getStart() {
        return this.start;
    }

    public boolean isMeeting() {
        return this.isMeeting;
    }

    public void setEnd(End end) {
        this.end = end;
    }

    public void setMeeting(boolean isMeeting) {
        this.isMeeting = isMeeting;
    }

    public void setStart(Start start) {
        this.start = start;
    }

}
