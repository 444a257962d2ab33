/*
 * Holds an adid, an f code and a slot id as strings, each with a plain getter and setter;
 * FacilityBookingInput has the same shape except that its id field is _ad_id rather than _adid.
 */
package com.wipro.bto.project.models;

public class FacilitiesInput {
    private String _adid;
    private String _f_code;
    private String _slot_id;

    public String get_adid() {
        return _adid;
    }

    public String get_f_code() {
        return _f_code;
    }

    public String get_slot_id() {
        return _slot_id;
    }

    public void set_adid(String _adid) {
        this._adid = _adid;
    }

    public void set_f_code(String _f_code) {
        this._f_code = _f_code;
    }

    public void set_slot_id(String _slot_id) {
        this._slot_id = _slot_id;
    }
}
