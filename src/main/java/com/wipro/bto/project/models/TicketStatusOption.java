/*
 * Wraps a single AdId string, whose field is declared after its getter and setter.
 */
package com.wipro.bto.project.models;

public class TicketStatusOption {
    public String get_AdId() {
        return _AdId;
    }

    public void set_AdId(String _AdId) {
        this._AdId = _AdId;
    }

    private String _AdId;

}
