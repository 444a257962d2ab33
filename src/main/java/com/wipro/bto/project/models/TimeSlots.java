/*
 * Describes one time slot: its label, its id, a campus code and how many slots remain available,
 * all as strings.
 */
package com.wipro.bto.project.models;

public class TimeSlots {
    private String _time_slot;
    private String _time_slot_id;
    /**
     * The available count is text, so callers must parse it before comparing it or doing
     * arithmetic with it.
     */
    private String available_slots;

    /**
     * The name has a trailing underscore, which carries into getCampus_code_ and setCampus_code_.
     */
    private String campus_code_;

    public String getAvailable_slots() {
        return available_slots;
    }

    public String getCampus_code_() {
        return campus_code_;
    }

    public String get_time_slot() {
        return _time_slot;
    }

    public String get_time_slot_id() {
        return _time_slot_id;
    }

    public void setAvailable_slots(String available_slots) {
        this.available_slots = available_slots;
    }

    public void setCampus_code_(String campus_code_) {
        this.campus_code_ = campus_code_;
    }

    public void set_time_slot(String _time_slot) {
        this._time_slot = _time_slot;
    }

    public void set_time_slot_id(String _time_slot_id) {
        this._time_slot_id = _time_slot_id;
    }
}
