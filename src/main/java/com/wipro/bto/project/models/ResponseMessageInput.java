/*
 * Carries one string type value, set and read back unchanged.
 */
package com.wipro.bto.project.models;

public class ResponseMessageInput {

    private String _type;

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }
}
