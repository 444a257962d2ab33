/*
 * Holds an odataContext string next to a list of Value entries; setValue stores the given list
 * reference itself, so later changes to that list show through getValue.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class GetRoomListStepOneOutput {

    private String odataContext;
    private List<Value> value;

    public String getOdataContext() {
        return odataContext;
    }

    public List<Value> getValue() {
        return value;
    }

    public void setOdataContext(String odataContext) {
        this.odataContext = odataContext;
    }

    public void setValue(List<Value> value) {
        this.value = value;
    }
}
