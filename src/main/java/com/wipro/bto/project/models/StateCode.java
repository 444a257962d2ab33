/*
 * Wraps one state code string, stored and returned unchanged by its accessors.
 */
package com.wipro.bto.project.models;

public class StateCode {
    private String _state_code;

    public String get_state_code() {
        return _state_code;
    }

    public void set_state_code(String _state_code) {
        this._state_code = _state_code;
    }
}
