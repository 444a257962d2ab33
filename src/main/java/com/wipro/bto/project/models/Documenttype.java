/*
 * Pairs a document type id with its name, both plain strings that are null until set.
 */
package com.wipro.bto.project.models;

public class Documenttype {
    private String _id;
    private String _name;

    public String get_id() {
        return _id;
    }

    public String get_name() {
        return _name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_name(String _name) {
        this._name = _name;
    }
}
