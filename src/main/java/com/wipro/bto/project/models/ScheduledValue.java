/*
 * Wraps one room's list of ScheduleItem entries; the getter returns that list itself, or null.
 */
package com.wipro.bto.project.models;

import java.util.List;

/**
 * Graph scheduleInformation of one room in a getSchedule answer.
 */
public class ScheduledValue {

    private List<ScheduleItem> scheduleItems;

    public List<ScheduleItem> getScheduleItems() {
        return scheduleItems;
    }
}
