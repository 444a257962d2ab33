/*
 * Describes one purpose-of-visit option together with its booking rules: day counts, booking-type
 * switches, a roster limit, and slot and ticket flags. Every value, including those that look
 * numeric or boolean, is stored as a raw string. Callers must therefore parse or compare the text
 * themselves and handle null for any field that was never set.
 */
package com.wipro.bto.project.models;

/*
*
* Modal class to store the purpose of visit details sent by server.
*
*/
public class PurposeCode {
    /**
     * _applied_days, _buffer_days and _buffer_days_restricted are independent strings; this class
     * does no arithmetic or consistency check between them.
     */
    private String _applied_days;
    private String _buffer_days;
    private String _buffer_days_restricted;
    private String _id;
    /**
     * The three _is_..._booking fields are text rather than boolean, so testing them is a string
     * comparison that the caller makes.
     */
    private String _is_team_booking;
    private String _is_wfo_booking;
    private String _is_wfob_booking;
    /**
     * Stored as a string, so any limit it sets has to be parsed before it can be compared with a
     * day count.
     */
    private String _max_roster_days_allowed;
    private String _min_dose_req;
    private String _purpose_of_visit;
    /**
     * slot_flag and ticket_flag lack the leading underscore, which is why their accessors are
     * getSlot_flag and setTicket_flag rather than the get_ form.
     */
    private String slot_flag;
    private String ticket_flag;


    public String getSlot_flag() {
        return slot_flag;
    }

    public String getTicket_flag() {
        return ticket_flag;
    }

    public String get_applied_days() {
        return _applied_days;
    }

    public String get_buffer_days() {
        return _buffer_days;
    }

    public String get_buffer_days_restricted() {
        return _buffer_days_restricted;
    }

    public String get_id() {
        return _id;
    }

    public String get_is_team_booking() {
        return _is_team_booking;
    }

    public String get_is_wfo_booking() {
        return _is_wfo_booking;
    }

    public String get_is_wfob_booking() {
        return _is_wfob_booking;
    }

    public String get_max_roster_days_allowed() {
        return _max_roster_days_allowed;
    }

    public String get_min_dose_req() {
        return _min_dose_req;
    }

    public String get_purpose_of_visit() {
        return _purpose_of_visit;
    }

    public void setSlot_flag(String slot_flag) {
        this.slot_flag = slot_flag;
    }

    public void setTicket_flag(String ticket_flag) {
        this.ticket_flag = ticket_flag;
    }

    public void set_applied_days(String _applied_days) {
        this._applied_days = _applied_days;
    }

    public void set_buffer_days(String _buffer_days) {
        this._buffer_days = _buffer_days;
    }

    public void set_buffer_days_restricted(String _buffer_days_restricted) {
        this._buffer_days_restricted = _buffer_days_restricted;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_is_team_booking(String _is_team_booking) {
        this._is_team_booking = _is_team_booking;
    }

    public void set_is_wfo_booking(String _is_wfo_booking) {
        this._is_wfo_booking = _is_wfo_booking;
    }

    public void set_is_wfob_booking(String _is_wfob_booking) {
        this._is_wfob_booking = _is_wfob_booking;
    }

    public void set_max_roster_days_allowed(String _max_roster_days_allowed) {
        this._max_roster_days_allowed = _max_roster_days_allowed;
    }

    public void set_min_dose_req(String _min_dose_req) {
        this._min_dose_req = _min_dose_req;
    }

    public void set_purpose_of_visit(String _purpose_of_visit) {
        this._purpose_of_visit = _purpose_of_visit;
    }
}
