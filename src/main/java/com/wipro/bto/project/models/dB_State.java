/*
 * Holds one state as a code and name, plus a blacklist flag that is set separately.
 */
package com.wipro.bto.project.models;

public class dB_State {

    /**
     * The constructor does not set this field, so it stays null until set_blacklist_flag is
     * called.
     */
    private String _blacklist_flag;
    private String _state_code;
    private String _state_name;

    /**
     * Takes the code first and the name second; swapping the arguments would store each in the
     * other field without any error.
     */
    public dB_State(String _state_code, String _state_name) {
        this._state_code = _state_code;
        this._state_name = _state_name;
    }

    public String get_blacklist_flag() {
        return _blacklist_flag;
    }

    public String get_state_code() {
        return _state_code;
    }

    public String get_state_name() {
        return _state_name;
    }

    public void set_blacklist_flag(String _blacklist_flag) {
        this._blacklist_flag = _blacklist_flag;
    }

    public void set_state_code(String _state_code) {
        this._state_code = _state_code;
    }

    public void set_state_name(String _state_name) {
        this._state_name = _state_name;
    }
}
