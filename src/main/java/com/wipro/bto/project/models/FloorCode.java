/*
 * Wraps one floor code string, given either to the one-argument constructor or to the setter.
 */
package com.wipro.bto.project.models;

public class FloorCode {

    private String floor_code;

    /**
     * Leaves floor_code null until setFloor_code is called.
     */
    public FloorCode() {
    }

    public FloorCode(String floor_code) {
        this.floor_code = floor_code;
    }

    public String getFloor_code() {
        return floor_code;
    }

    public void setFloor_code(String floor_code) {
        this.floor_code = floor_code;
    }
}
