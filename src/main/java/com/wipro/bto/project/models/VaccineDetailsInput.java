/*
 * Request input describing a person for vaccination records: display name, birth date, gender,
 * phone, relation id, type, rid and user id, plus an insert or update flag.
 */
package com.wipro.bto.project.models;

public class VaccineDetailsInput {

    /**
     * Nine string fields share one declaration. Nothing here checks the birth date format, the
     * phone digits or which values the flag may take, so the receiver of this object sees exactly
     * what the caller set.
     */
    private String _display_name,_dob,_gender,_insert_update_flag,_phone,_relation_id,_rid,_type,_user_id;

    public String get_display_name() {
        return _display_name;
    }

    public String get_dob() {
        return _dob;
    }

    public String get_gender() {
        return _gender;
    }

    public String get_insert_update_flag() {
        return _insert_update_flag;
    }

    public String get_phone() {
        return _phone;
    }

    public String get_relation_id() {
        return _relation_id;
    }

    public String get_rid() {
        return _rid;
    }

    public String get_type() {
        return _type;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_display_name(String _display_name) {
        this._display_name = _display_name;
    }

    public void set_dob(String _dob) {
        this._dob = _dob;
    }

    public void set_gender(String _gender) {
        this._gender = _gender;
    }

    /**
     * The flag is stored as text rather than a boolean or enum, so any value, including null,
     * passes through.
     */
    public void set_insert_update_flag(String _insert_update_flag) {
        this._insert_update_flag = _insert_update_flag;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }

    public void set_relation_id(String _relation_id) {
        this._relation_id = _relation_id;
    }

    public void set_rid(String _rid) {
        this._rid = _rid;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }
}
