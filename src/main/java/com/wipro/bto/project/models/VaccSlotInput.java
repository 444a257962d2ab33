/*
 * Slot lookup input pairing a campus code with a vaccine date, both held as strings without
 * validation or format checks.
 */
package com.wipro.bto.project.models;

public class VaccSlotInput {
    private String _campus_code;
    private String _vaccine_date;

    public String get_campus_code() {
        return _campus_code;
    }

    public String get_vaccine_date() {
        return _vaccine_date;
    }

    public void set_campus_code(String _campus_code) {
        this._campus_code = _campus_code;
    }

    public void set_vaccine_date(String _vaccine_date) {
        this._vaccine_date = _vaccine_date;
    }
}
