/*
 * Holds the request parameters for fetching notifications: a user and a from/to date range, each
 * an unchecked string that stays null until set.
 */
package com.wipro.bto.project.models;

/*
*
* Modal class to store the notification request parameters sent to the server
*
* */

public class NotificationInput {
    /**
     * No ordering between from and to is enforced; a reversed range is passed on exactly as given.
     */
    private String _in_from_date;
    private String _in_to_date;
    private String _in_user_id;

    public String get_in_from_date() {
        return _in_from_date;
    }

    public String get_in_to_date() {
        return _in_to_date;
    }

    public String get_in_user_id() {
        return _in_user_id;
    }

    public void set_in_from_date(String _in_from_date) {
        this._in_from_date = _in_from_date;
    }

    public void set_in_to_date(String _in_to_date) {
        this._in_to_date = _in_to_date;
    }

    public void set_in_user_id(String _in_user_id) {
        this._in_user_id = _in_user_id;
    }
}
