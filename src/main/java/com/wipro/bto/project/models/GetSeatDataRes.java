/*
 * Describes one seat booking with eight string fields: a date range, the booker, a desk number and
 * desk id, an _odc_name, a timeslot and a user id. The two date fields put the underscore at the
 * end (from_date_, to_date_), so their accessors are getFrom_date_, setFrom_date_, getTo_date_ and
 * setTo_date_, while the other six use the get_ and set_ form.
 */
package com.wipro.bto.project.models;

public class GetSeatDataRes {

    private String from_date_;
    private String to_date_;
    private String _booked_by;
    /**
     * _desk_no and _deskid are separate fields set independently, so nothing keeps them
     * consistent.
     */
    private String _desk_no;
    private String _deskid;
    private String _odc_name;
    private String _timeslot;
    private String _user_id;

    public String getFrom_date_() {
        return from_date_;
    }

    public String getTo_date_() {
        return to_date_;
    }

    public String get_booked_by() {
        return _booked_by;
    }

    public String get_desk_no() {
        return _desk_no;
    }

    public String get_deskid() {
        return _deskid;
    }

    public String get_odc_name() {
        return _odc_name;
    }

    public String get_timeslot() {
        return _timeslot;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void setFrom_date_(String from_date_) {
        this.from_date_ = from_date_;
    }

    public void setTo_date_(String to_date_) {
        this.to_date_ = to_date_;
    }

    public void set_booked_by(String _booked_by) {
        this._booked_by = _booked_by;
    }

    public void set_desk_no(String _desk_no) {
        this._desk_no = _desk_no;
    }

    public void set_deskid(String _deskid) {
        this._deskid = _deskid;
    }

    public void set_odc_name(String _odc_name) {
        this._odc_name = _odc_name;
    }

    public void set_timeslot(String _timeslot) {
        this._timeslot = _timeslot;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }
}
