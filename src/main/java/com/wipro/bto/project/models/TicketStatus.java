/*
 * Holds one complaint ticket for display: its id, date, name and status, a photo string, the
 * user's comments, the reviewer and the closing comments. The eight-argument constructor fills
 * every field in one call, and each field also has a getter and setter for later changes.
 */
package com.wipro.bto.project.models;

public class TicketStatus {

    private String _complaint_id;
    private String _complaint_date;
    /**
     * Unlike most fields here, reviewed_by and closing_comments have no underscore prefix, and
     * their accessors follow the getReviewed_by style.
     */
    private String reviewed_by;
    /**
     * The photo is held as a string; nothing here checks its content or length.
     */
    private String _photo;
    private String _your_comments_your_comments;

    private String closing_comments;
    private String _complaint_name;
    private String _status;

    /**
     * The arguments are all positional strings, so swapping two of them still compiles. The order
     * is id, date, reviewer, photo, comments, closing comments, name, status.
     */
    public TicketStatus(String complaint_id, String complaint_date, String reviewed_by, String photo, String your_comments_your_comments, String closing_comments, String complaint_name, String status) {
        this._complaint_id = complaint_id;
        this._complaint_date = complaint_date;
        this.reviewed_by = reviewed_by;
        this._photo = photo;
        this._your_comments_your_comments = your_comments_your_comments;

        this.closing_comments = closing_comments;
        this._complaint_name = complaint_name;
        this._status = status;
    }

    public String getClosing_comments() {
        return closing_comments;
    }

    public String getReviewed_by() {
        return reviewed_by;
    }

    public String get_complaint_date() {
        return _complaint_date;
    }

    public String get_complaint_id() {
        return _complaint_id;
    }

    public String get_complaint_name() {
        return _complaint_name;
    }

    public String get_photo() {
        return _photo;
    }

    public String get_status() {
        return _status;
    }

    public String get_your_comments_your_comments() {
        return _your_comments_your_comments;
    }

    public void setClosing_comments(String closing_comments) {
        this.closing_comments = closing_comments;
    }

    public void setReviewed_by(String reviewed_by) {
        this.reviewed_by = reviewed_by;
    }

    public void set_complaint_date(String _complaint_date) {
        this._complaint_date = _complaint_date;
    }

    public void set_complaint_id(String _complaint_id) {
        this._complaint_id = _complaint_id;
    }

    public void set_complaint_name(String _complaint_name) {
        this._complaint_name = _complaint_name;
    }

    public void set_photo(String _photo) {
        this._photo = _photo;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public void set_your_comments_your_comments(String _your_comments_your_comments) {
        this._your_comments_your_comments = _your_comments_your_comments;
    }
}
