/*
 * Holds one shift result: an id and a time slot label, both strings set and read through plain
 * accessors.
 */
package com.wipro.bto.project.models;

public class ShiftsOutput {
    private String _out_id;
    private String _out_time_slot;

    public String get_out_id() {
        return _out_id;
    }

    public String get_out_time_slot() {
        return _out_time_slot;
    }

    public void set_out_id(String _out_id) {
        this._out_id = _out_id;
    }

    public void set_out_time_slot(String _out_time_slot) {
        this._out_time_slot = _out_time_slot;
    }
}
