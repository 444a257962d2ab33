/*
 * Holds one id and name pair as strings, each null until its setter is called.
 */
package com.wipro.bto.project.models;

public class VaccListOutput {
    private String _id;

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

    private String _name;
}
