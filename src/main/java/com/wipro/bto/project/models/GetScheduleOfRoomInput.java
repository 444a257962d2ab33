/*
 * Gathers a start time, an end time, a list of schedule strings and an integer interval into one
 * object with plain accessors.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class GetScheduleOfRoomInput {

    /**
     * Being a primitive int, the interval defaults to 0 rather than null when never set, so an
     * unset value cannot be told apart from an explicit 0.
     */
    private int availabilityViewInterval;
    private EndTime endTime;
    private List<String> schedules;
    private StartTime startTime;

    public int getAvailabilityViewInterval() {
        return availabilityViewInterval;
    }

    public EndTime getEndTime() {
        return endTime;
    }

    public List<String> getSchedules() {
        return schedules;
    }

    public StartTime getStartTime() {
        return startTime;
    }

    public void setAvailabilityViewInterval(int availabilityViewInterval) {
        this.availabilityViewInterval = availabilityViewInterval;
    }

    public void setEndTime(EndTime endTime) {
        this.endTime = endTime;
    }

    public void setSchedules(List<String> schedules) {
        this.schedules = schedules;
    }

    public void setStartTime(StartTime startTime) {
        this.startTime = startTime;
    }
}
