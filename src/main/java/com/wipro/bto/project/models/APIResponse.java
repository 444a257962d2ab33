/*
 * Plain holder for a response's message code, location and message text. Getters return exactly
 * what the setters stored, and fields never set read as null.
 */
package com.wipro.bto.project.models;

public class APIResponse {
    private String message_code;
    private String _location;

    public String getMessage_code() {
        return message_code;
    }

    public void setMessage_code(String message_code) {
        this.message_code = message_code;
    }

    public String get_location() {
        return _location;
    }

    public void set_location(String _location) {
        this._location = _location;
    }

    /**
     * The capitalised field is reached only through getMessage and setMessage.
     */
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String mes) {
        this.Message = mes;
    }

}
