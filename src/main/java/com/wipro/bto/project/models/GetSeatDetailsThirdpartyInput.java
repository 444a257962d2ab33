/*
 * Holds a FloorMapID as a boxed Integer, null until set; unboxing that null to int throws.
 */
package com.wipro.bto.project.models;

public class GetSeatDetailsThirdpartyInput {
    private Integer FloorMapID;

    public Integer getFloorMapID() {
        return FloorMapID;
    }

    public void setFloorMapID(Integer floorMapID) {
        this.FloorMapID = floorMapID;
    }
}
