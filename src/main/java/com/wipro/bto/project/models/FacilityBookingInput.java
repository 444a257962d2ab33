/*
 * Holds an ad id, an f code and a slot id as strings; it matches FacilitiesInput field for field
 * except that its id field is _ad_id, so its accessors are get_ad_id and set_ad_id.
 */
package com.wipro.bto.project.models;

public class FacilityBookingInput {
    private String _ad_id;
    private String _f_code;
    private String _slot_id;

    public String get_ad_id() {
        return _ad_id;
    }

    public String get_f_code() {
        return _f_code;
    }

    public String get_slot_id() {
        return _slot_id;
    }

    public void set_ad_id(String _ad_id) {
        this._ad_id = _ad_id;
    }

    public void set_f_code(String _f_code) {
        this._f_code = _f_code;
    }

    public void set_slot_id(String _slot_id) {
        this._slot_id = _slot_id;
    }
}
