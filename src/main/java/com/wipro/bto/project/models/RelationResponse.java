/*
 * One relation option with its id, name and gender, all strings that start null; this class does
 * not tie any relation to a gender.
 */
package com.wipro.bto.project.models;

public class RelationResponse {
    private String _gender;
    private String _relation_id;
    private String _relation_name;

    public String get_gender() {
        return _gender;
    }

    public String get_relation_id() {
        return _relation_id;
    }

    public String get_relation_name() {
        return _relation_name;
    }

    public void set_gender(String _gender) {
        this._gender = _gender;
    }

    public void set_relation_id(String _relation_id) {
        this._relation_id = _relation_id;
    }

    public void set_relation_name(String _relation_name) {
        this._relation_name = _relation_name;
    }
}
