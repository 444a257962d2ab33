/*
 * One notification record: id, title, message and creation time as strings, plus a read flag.
 */
package com.wipro.bto.project.models;

/*
*
* Modal class to store the response returned from the server
*
* */
public class NotificationOutput {
    /**
     * The creation time is kept as text, so it is neither parsed nor validated here.
     */
    private String _out_createddatetime;
    private String _out_message;
    private String _out_notification_id;
    private String _out_title;
    /**
     * Unlike the string fields, read is a primitive boolean, so a new instance starts as false
     * (unread) and the flag can never be null.
     */
    private boolean read;
    public String get_out_createddatetime() {
        return _out_createddatetime;
    }

    public String get_out_message() {
        return _out_message;
    }

    public String get_out_notification_id() {
        return _out_notification_id;
    }

    public String get_out_title() {
        return _out_title;
    }


    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
    public void set_out_createddatetime(String _out_createddatetime) {
        this._out_createddatetime = _out_createddatetime;
    }

    public void set_out_message(String _out_message) {
        this._out_message = _out_message;
    }

    public void set_out_notification_id(String _out_notification_id) {
        this._out_notification_id = _out_notification_id;
    }

    public void set_out_title(String _out_title) {
        this._out_title = _out_title;
    }
}
