/*
 * Carries one user id for a request, stored and returned unchanged.
 */
package com.wipro.bto.project.models;

public class ActiveBookingInput {
    private String _user_id;

    public String get_user_id() {
        return _user_id;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }

}
