/*
 * Mutable holder for the result of an employee identity check: the two identifiers, band details,
 * employee type, status flag and message, activity, quarantine, vaccine and whitelist fields.
 * Every value is a String, including the flags, and accessors only store and return them.
 */
package com.wipro.bto.project.models;

public class checkValidADIDorEmployeeIDOutput {

    /**
     * These two fields end with an underscore instead of starting with one, which gives the
     * accessor names getEmp_ad_ and getUser_id_.
     */
    private String emp_ad_;
    private String user_id_;
    private String _band_code;
    private String _band_details;
    private String _band_id;
    private String _emp_type;
    /**
     * Flag fields are strings, so callers test them by text comparison, and a null flag is
     * possible when it is never set.
     */
    private String _isactive;
    private String _quarantine_flag;
    /**
     * Public, unlike the other fields, so it can be read or changed directly as well as through
     * get_status_flag and set_status_flag.
     */
    public String _status_flag;
    private String _status_msg;
    private String _user_latest_vaccine_dose;
    /**
     * Kept apart from _user_latest_vaccine_dose, and this class does not combine them into any
     * derived answer.
     */
    private String _vaccine_exception_flag;
    private String _whitelist_desc;
    private String _whitelist_flag;

    public String getEmp_ad_() {
        return emp_ad_;
    }

    public String getUser_id_() {
        return user_id_;
    }

    public String get_band_code() {
        return _band_code;
    }

    public String get_band_details() {
        return _band_details;
    }

    public String get_band_id() {
        return _band_id;
    }

    public String get_emp_type() {
        return _emp_type;
    }

    public String get_isactive() {
        return _isactive;
    }

    public String get_quarantine_flag() {
        return _quarantine_flag;
    }

    /**
     * Returns the field directly, so a change made through the public field shows up here at once.
     */
    public String get_status_flag() {
        return _status_flag;
    }

    public String get_status_msg() {
        return _status_msg;
    }

    public String get_user_latest_vaccine_dose() {
        return _user_latest_vaccine_dose;
    }

    public String get_vaccine_exception_flag() {
        return _vaccine_exception_flag;
    }

    public String get_whitelist_desc() {
        return _whitelist_desc;
    }

    public String get_whitelist_flag() {
        return _whitelist_flag;
    }

    public void setEmp_ad_(String emp_ad_) {
        this.emp_ad_ = emp_ad_;
    }

    public void setUser_id_(String user_id_) {
        this.user_id_ = user_id_;
    }

    public void set_band_code(String _band_code) {
        this._band_code = _band_code;
    }

    public void set_band_details(String _band_details) {
        this._band_details = _band_details;
    }

    public void set_band_id(String _band_id) {
        this._band_id = _band_id;
    }

    public void set_emp_type(String _emp_type) {
        this._emp_type = _emp_type;
    }

    public void set_isactive(String _isactive) {
        this._isactive = _isactive;
    }

    public void set_quarantine_flag(String _quarantine_flag) {
        this._quarantine_flag = _quarantine_flag;
    }

    public void set_status_flag(String _status_flag) {
        this._status_flag = _status_flag;
    }

    public void set_status_msg(String _status_msg) {
        this._status_msg = _status_msg;
    }

    public void set_user_latest_vaccine_dose(String _user_latest_vaccine_dose) {
        this._user_latest_vaccine_dose = _user_latest_vaccine_dose;
    }

    public void set_vaccine_exception_flag(String _vaccine_exception_flag) {
        this._vaccine_exception_flag = _vaccine_exception_flag;
    }

    public void set_whitelist_desc(String _whitelist_desc) {
        this._whitelist_desc = _whitelist_desc;
    }

    public void set_whitelist_flag(String _whitelist_flag) {
        this._whitelist_flag = _whitelist_flag;
    }

    /**
     * No-argument constructor leaves every field null until set.
     */
    public checkValidADIDorEmployeeIDOutput() {
    }
}
