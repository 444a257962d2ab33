/*
 * Pairs a slot id with an available slots value and a faclity code, all strings; the available
 * slots value is text, not a number, and nothing here parses it.
 */
package com.wipro.bto.project.models;

public class FacilitySlots {
    /**
     * _slot_id has a leading underscore while the other two fields do not, and each accessor name
     * follows its field's spelling.
     */
    private String _slot_id;
    private String available_slots;
    private String faclity_code;

    public String getAvailable_slots() {
        return available_slots;
    }

    public String getFaclity_code() {
        return faclity_code;
    }

    public String get_slot_id() {
        return _slot_id;
    }

    public void setAvailable_slots(String available_slots) {
        this.available_slots = available_slots;
    }

    public void setFaclity_code(String faclity_code) {
        this.faclity_code = faclity_code;
    }

    public void set_slot_id(String _slot_id) {
        this._slot_id = _slot_id;
    }
}
