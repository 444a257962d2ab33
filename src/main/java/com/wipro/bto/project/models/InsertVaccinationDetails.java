/*
 * Holds a user id, a vaccine name, and the date and dose of the last vaccination, all as strings
 * with plain accessors.
 */
package com.wipro.bto.project.models;

public class InsertVaccinationDetails {

    /**
     * The date and dose are kept as text, so neither a date format nor a numeric dose is enforced
     * here; comparing them needs parsing first.
     */
    private String _last_vaccinated_date;
    private String _last_vaccinated_dose;
    private String _user_id;
    private String _vaccine_name;

    public String get_last_vaccinated_date() {
        return _last_vaccinated_date;
    }

    public String get_last_vaccinated_dose() {
        return _last_vaccinated_dose;
    }

    public String get_user_id() {
        return _user_id;
    }

    public String get_vaccine_name() {
        return _vaccine_name;
    }

    public void set_last_vaccinated_date(String _last_vaccinated_date) {
        this._last_vaccinated_date = _last_vaccinated_date;
    }

    public void set_last_vaccinated_dose(String _last_vaccinated_dose) {
        this._last_vaccinated_dose = _last_vaccinated_dose;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }

    public void set_vaccine_name(String _vaccine_name) {
        this._vaccine_name = _vaccine_name;
    }
}
