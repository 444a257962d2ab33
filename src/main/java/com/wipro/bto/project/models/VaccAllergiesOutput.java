/*
 * Holds one string of types, which its accessors store and return unchanged.
 */
package com.wipro.bto.project.models;

public class VaccAllergiesOutput {
    private String _types;

    public String get_types() {
        return _types;
    }

    public void set_types(String _types) {
        this._types = _types;
    }
}
