/*
 * Pairs an encrypt id with a user id as two strings; both start null and change only through their
 * setters, which store values unchanged.
 */
package com.wipro.bto.project.models;

public class CancelQrInput {

    private String _encrypt_id;
    private String _user_id;

    public String get_encrypt_id() {
        return _encrypt_id;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_encrypt_id(String _encrypt_id) {
        this._encrypt_id = _encrypt_id;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }
}
