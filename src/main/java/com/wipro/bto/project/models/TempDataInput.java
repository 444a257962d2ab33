package com.wipro.bto.project.models;

/**
 * The temperature is held as a string, so numeric use needs parsing.
 */
public class TempDataInput {

    private String _temp;
    private String _user_id;

    public String get_temp() {
        return _temp;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_temp(String temp) {
        this._temp = temp;
    }

    public void set_user_id(String user_id) {
        this._user_id = user_id;
    }
}
