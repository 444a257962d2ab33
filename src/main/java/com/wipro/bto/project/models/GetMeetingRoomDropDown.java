/*
 * Wraps the list of Value entries; getValue returns that list itself, or null when the answer had
 * none.
 */
package com.wipro.bto.project.models;

import java.util.List;

/**
 * Answer of getMeetingroomDropDown: the rooms of one Graph room list, in the same envelope as
 * GetRoomListStepOneOutput.
 */
public class GetMeetingRoomDropDown {
    private List<Value> value;

    public List<Value> getValue() {
        return value;
    }
}
