/*
 * Pairs a user id with an rid as request input; both are plain strings that stay null until set.
 */
package com.wipro.bto.project.models;

public class VaccDetailInput {

    private String _user_id;
    private String _rid;

    public String get_rid() {
        return _rid;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_rid(String _rid) {
        this._rid = _rid;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }
}
