/*
 * Carries a floor code and a wing code as plain strings; the two setters are independent, so
 * either may be left null while the other is set.
 */
package com.wipro.bto.project.models;

public class GetFloorMapIDInput {

    private String _floor_code;
    private String _wing_code ;

    public String get_floor_code() {
        return _floor_code;
    }

    public String get_wing_code() {
        return _wing_code;
    }

    public void set_floor_code(String _floor_code) {
        this._floor_code = _floor_code;
    }

    public void set_wing_code(String _wing_code) {
        this._wing_code = _wing_code;
    }
}
