/*
 * Wraps one input string, stored and returned unchanged by its accessors.
 */
package com.wipro.bto.project.models;

public class TransportEncryptIDInput {
    private String _str;

    public String get_str() {
        return _str;
    }

    public void set_str(String str) {
        this._str = str;
    }
}
