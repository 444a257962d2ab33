/*
 * Request input that records a user's flag together with a vaccination date, a declaration date, a
 * vaccine id and a vaccine document value.
 */
package com.wipro.bto.project.models;

public class VaccineFlagInput {
    private String _user_id;
    /**
     * The flag is free text with no default here, so it stays null unless set_flag is called.
     */
    private String _flag;
    private String _vaccination_date;
    private String _declaration_date;
    private String _vaccine_id;
    /**
     * The document is held as a String like every other field, so whatever encoding the caller
     * uses for it passes through unchanged.
     */
    private String _vaccine_doc;

    public String get_declaration_date() {
        return _declaration_date;
    }

    public String get_flag() {
        return _flag;
    }

    public String get_user_id() {
        return _user_id;
    }

    public String get_vaccination_date() {
        return _vaccination_date;
    }

    public String get_vaccine_doc() {
        return _vaccine_doc;
    }

    public String get_vaccine_id() {
        return _vaccine_id;
    }

    public void set_declaration_date(String _declaration_date) {
        this._declaration_date = _declaration_date;
    }

    public void set_flag(String _flag) {
        this._flag = _flag;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }

    public void set_vaccination_date(String _vaccination_date) {
        this._vaccination_date = _vaccination_date;
    }

    public void set_vaccine_doc(String _vaccine_doc) {
        this._vaccine_doc = _vaccine_doc;
    }

    public void set_vaccine_id(String _vaccine_id) {
        this._vaccine_id = _vaccine_id;
    }
}
