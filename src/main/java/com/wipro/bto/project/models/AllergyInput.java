/*
 * Carries a single medical type value for a request, stored and returned unchanged.
 */
package com.wipro.bto.project.models;

public class AllergyInput {
    private String _medical_type;

    public String get_medical_type() {
        return _medical_type;
    }

    public void set_medical_type(String _medical_type) {
        this._medical_type = _medical_type;
    }
}
