/*
 * Describes one slot: its id, a description and the number of slots, each held as a string.
 */
package com.wipro.bto.project.models;

public class VaccSlotOutput {
    private String _slot_id;
    /**
     * The slot count is text, so a caller testing for free slots must parse it and handle null or
     * non-numeric values.
     */
    private String _no_of_slots;
    private String _slot_desc;

    public String get_no_of_slots() {
        return _no_of_slots;
    }

    public String get_slot_desc() {
        return _slot_desc;
    }

    public String get_slot_id() {
        return _slot_id;
    }

    public void set_no_of_slots(String _no_of_slots) {
        this._no_of_slots = _no_of_slots;
    }

    public void set_slot_desc(String _slot_desc) {
        this._slot_desc = _slot_desc;
    }

    public void set_slot_id(String _slot_id) {
        this._slot_id = _slot_id;
    }
}
