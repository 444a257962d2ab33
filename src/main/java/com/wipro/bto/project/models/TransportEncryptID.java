/*
 * Carries one _encrypt_id string, stored and returned unchanged by its accessors.
 */
package com.wipro.bto.project.models;

public class TransportEncryptID {

    private String _encrypt_id;

    public String get_encrypt_id() {
        return _encrypt_id;
    }

    public void set_encrypt_id(String _encrypt_id) {
        this._encrypt_id = _encrypt_id;
    }
}
