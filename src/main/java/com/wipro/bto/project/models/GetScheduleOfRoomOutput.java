/*
 * Holds a Meeting_Error, an id, an iCalUId string and a list of ScheduledValue entries; nothing
 * here ties them together, so each may be null independently.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class GetScheduleOfRoomOutput {

    private Meeting_Error error;
    private String iCalUId;
    private String id;
    private List<ScheduledValue> value;

    public Meeting_Error getError() {
        return error;
    }

    public String getId() {
        return id;
    }

    public List<ScheduledValue> getValue() {
        return value;
    }

    /**
     * The getter puts a lowercase i right after get, matching the field name iCalUId.
     */
    public String getiCalUId() {
        return iCalUId;
    }

    public void setError(Meeting_Error error) {
        this.error = error;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(List<ScheduledValue> value) {
        this.value = value;
    }

    public void setiCalUId(String iCalUId) {
        this.iCalUId = iCalUId;
    }
}
