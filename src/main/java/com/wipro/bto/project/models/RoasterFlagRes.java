/*
 * Holds four flag strings, one each for campus, floor, tower and wing, each with its own getter
 * and setter pair.
 */
package com.wipro.bto.project.models;

public class RoasterFlagRes {
    /**
     * All four flags start null until set; they are plain strings, so nothing here checks or
     * converts any value.
     */
    private String _campus_flag;
    private String _floor_flag;
    private String _tower_flag;
    private String _wing_flag;

    public String get_campus_flag() {
        return _campus_flag;
    }

    public String get_floor_flag() {
        return _floor_flag;
    }

    public String get_tower_flag() {
        return _tower_flag;
    }

    public String get_wing_flag() {
        return _wing_flag;
    }

    public void set_campus_flag(String _campus_flag) {
        this._campus_flag = _campus_flag;
    }

    public void set_floor_flag(String _floor_flag) {
        this._floor_flag = _floor_flag;
    }

    public void set_tower_flag(String _tower_flag) {
        this._tower_flag = _tower_flag;
    }

    public void set_wing_flag(String _wing_flag) {
        this._wing_flag = _wing_flag;
    }
}
