/*
 * Holds a flag with three dates, the vaccination, declaration and phase2 vaccine dates, all kept
 * as strings.
 */
package com.wipro.bto.project.models;

public class VaccineFlag {
    /**
     * The dates are separate fields, and nothing here keeps them consistent with each other or
     * with the flag; each setter writes only its own field.
     */
    private String _flag,_vaccination_date,_declaration_date,_phase2_vaccine_date;

    public String get_declaration_date() {
        return _declaration_date;
    }

    public String get_flag() {
        return _flag;
    }

    public String get_phase2_vaccine_date() {
        return _phase2_vaccine_date;
    }

    public String get_vaccination_date() {
        return _vaccination_date;
    }

    public void set_declaration_date(String _declaration_date) {
        this._declaration_date = _declaration_date;
    }

    public void set_flag(String _flag) {
        this._flag = _flag;
    }

    public void set_phase2_vaccine_date(String _phase2_vaccine_date) {
        this._phase2_vaccine_date = _phase2_vaccine_date;
    }

    public void set_vaccination_date(String _vaccination_date) {
        this._vaccination_date = _vaccination_date;
    }
}
