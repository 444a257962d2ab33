/*
 * Holds one entry of a vaccine dose list as an id and a dose label, both strings with plain
 * accessors.
 */
package com.wipro.bto.project.models;

public class VisitorVaccDosesListOutput {
    /**
     * The id is text, so ordering or numeric comparison is left to callers.
     */
    private String _id;
    private String _vaccine_dose;

    public VisitorVaccDosesListOutput() {
    }

    public String get_id() {
        return _id;
    }

    public String get_vaccine_dose() {
        return _vaccine_dose;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_vaccine_dose(String _vaccine_dose) {
        this._vaccine_dose = _vaccine_dose;
    }
}
