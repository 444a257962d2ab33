/*
 * Holds an id, a date range, a booking flag and a uid for one QR entry, all as unchecked strings
 * that start null.
 */
package com.wipro.bto.project.models;

public class QRDisplay {
    /**
     * The booking flag is text, so testing it is a string comparison done by the reader.
     */
    private String _booking_flag;
    private String _date;
    /**
     * The value is stored and returned exactly as set; no encryption or decoding happens in this
     * class.
     */
    private String _encrypt_id;
    private String _to_date;
    private String uid;

    public String getUid() {
        return uid;
    }

    public String get_booking_flag() {
        return _booking_flag;
    }

    public String get_date() {
        return _date;
    }

    public String get_encrypt_id() {
        return _encrypt_id;
    }

    public String get_to_date() {
        return _to_date;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void set_booking_flag(String _booking_flag) {
        this._booking_flag = _booking_flag;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public void set_encrypt_id(String _encrypt_id) {
        this._encrypt_id = _encrypt_id;
    }

    public void set_to_date(String _to_date) {
        this._to_date = _to_date;
    }
}
