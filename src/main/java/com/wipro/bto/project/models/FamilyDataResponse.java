/*
 * Holds one family-member record as six text fields, each read and written only through its own
 * getter and setter pair, with no checks or conversion.
 */
package com.wipro.bto.project.models;

public class FamilyDataResponse {

    /**
     * Every field starts null and stays null until its setter runs, so a getter on a freshly built
     * object returns null rather than an empty string.
     */
    private String _d_o_b;
    private String _gender;
    private String _name;
    private String _phone;
    private String _relation;
    private String _rid;

    public String get_d_o_b() {
        return _d_o_b;
    }

    public String get_gender() {
        return _gender;
    }

    public String get_name() {
        return _name;
    }

    public String get_phone() {
        return _phone;
    }

    public String get_relation() {
        return _relation;
    }

    public String get_rid() {
        return _rid;
    }

    public void set_d_o_b(String _d_o_b) {
        this._d_o_b = _d_o_b;
    }

    public void set_gender(String _gender) {
        this._gender = _gender;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }

    public void set_relation(String _relation) {
        this._relation = _relation;
    }

    public void set_rid(String _rid) {
        this._rid = _rid;
    }
}
