/*
 * Carries one vaccine date as an unparsed string, null until set.
 */
package com.wipro.bto.project.models;

public class VaccineDateResponse {
    private String _vaccine_date;

    public String get_vaccine_date() {
        return _vaccine_date;
    }

    public void set_vaccine_date(String _vaccine_date) {
        this._vaccine_date = _vaccine_date;
    }
}
