/*
 * Request input for a QR lookup, carrying an rid, a vaccine date and a user id. All three are
 * strings held as given, and the date is not parsed or checked for format here.
 */
package com.wipro.bto.project.models;

public class VaccQRInput {
    private String _rid;
    private String _vaccine_date;
    private String _user_id;

    public String get_rid() {
        return _rid;
    }

    public String get_user_id() {
        return _user_id;
    }

    public String get_vaccine_date() {
        return _vaccine_date;
    }

    public void set_rid(String _rid) {
        this._rid = _rid;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }

    public void set_vaccine_date(String _vaccine_date) {
        this._vaccine_date = _vaccine_date;
    }
}
