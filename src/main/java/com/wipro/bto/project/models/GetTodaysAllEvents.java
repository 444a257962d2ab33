/*
 * Holds a list of Valuee entries; the setter stores the caller's list reference, not a copy.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class GetTodaysAllEvents {

    private List<Valuee> value;

    public List<Valuee> getValue() {
        return value;
    }

    public void setValue(List<Valuee> value) {
       this.value =  value;
    }
}
