/*
 * Gathers a user's details in one object: a key value, a vaccination date and buffer days, several
 * flags (whitelist, vaccinated, temp, VIP, transport booking, desk booked, self assessment,
 * authorized), and contact fields such as number, country code, mail id, name, record id and an
 * authorized message. It only stores and returns values; no method reads one field to set another.
 */
package com.wipro.bto.project.models;

public class AllDetails {
    /**
     * Fields with a leading underscore use get_ and set_ accessors that keep the underscore. The
     * rest use get and set followed by the field name with its first letter capitalised.
     */
    private String _out_firebasekey;
    private String _last_vaccine_date;
    /**
     * Every flag is a String, not a boolean, so callers compare text. A flag that was never set
     * reads as null, which matches no value.
     */
    private String _whitelist_flag;
    private String _vaccinated_flag;
    /**
     * Buffer days are stored as text. Any arithmetic with the last vaccine date needs parsing by
     * the caller, and nothing here checks the two against each other.
     */
    private String _vaccine_buffer_days;
    private String _temp_flag;

    private String vip_flag;
    private String transport_booking_flag;
    private String desk_booked_flag;
    private String self_assessment_flag;
    /**
     * Contact number and country code are separate fields, so a full number must be built by
     * joining them.
     */
    private String ed_emp_contact_number;
    private String ed_emp_contact_country_code;
    private String ed_emp_mail_id;
    /**
     * ed_authrorized_msg and ed_authorized_flag are independent; nothing here ties the message to
     * the flag's value.
     */
    private String ed_authrorized_msg;
    private String ed_authorized_flag;
    private String ed_employee_details_record_id;
    private String ed_emp_name;

    public String get_out_firebasekey() {
        return _out_firebasekey;
    }

    public void set_out_firebasekey(String _out_firebasekey) {
        this._out_firebasekey = _out_firebasekey;
    }

    public String get_last_vaccine_date() {
        return _last_vaccine_date;
    }

    public void set_last_vaccine_date(String _last_vaccine_date) {
        this._last_vaccine_date = _last_vaccine_date;
    }

    public String get_whitelist_flag() {
        return _whitelist_flag;
    }

    public void set_whitelist_flag(String _whitelist_flag) {
        this._whitelist_flag = _whitelist_flag;
    }

    public String get_vaccinated_flag() {
        return _vaccinated_flag;
    }

    public void set_vaccinated_flag(String _vaccinated_flag) {
        this._vaccinated_flag = _vaccinated_flag;
    }

    public String get_vaccine_buffer_days() {
        return _vaccine_buffer_days;
    }

    public void set_vaccine_buffer_days(String _vaccine_buffer_days) {
        this._vaccine_buffer_days = _vaccine_buffer_days;
    }

    public String get_temp_flag() {
        return _temp_flag;
    }

    public void set_temp_flag(String _temp_flag) {
        this._temp_flag = _temp_flag;
    }

    public String getVip_flag() {
        return vip_flag;
    }

    public void setVip_flag(String vip_flag) {
        this.vip_flag = vip_flag;
    }

    public String getTransport_booking_flag() {
        return transport_booking_flag;
    }

    public void setTransport_booking_flag(String transport_booking_flag) {
        this.transport_booking_flag = transport_booking_flag;
    }

    public String getDesk_booked_flag() {
        return desk_booked_flag;
    }

    public void setDesk_booked_flag(String desk_booked_flag) {
        this.desk_booked_flag = desk_booked_flag;
    }

    public String getSelf_assessment_flag() {
        return self_assessment_flag;
    }

    public void setSelf_assessment_flag(String self_assessment_flag) {
        this.self_assessment_flag = self_assessment_flag;
    }

    public String getEd_emp_contact_number() {
        return ed_emp_contact_number;
    }

    public void setEd_emp_contact_number(String ed_emp_contact_number) {
        this.ed_emp_contact_number = ed_emp_contact_number;
    }

    public String getEd_emp_contact_country_code() {
        return ed_emp_contact_country_code;
    }

    public void setEd_emp_contact_country_code(String ed_emp_contact_country_code) {
        this.ed_emp_contact_country_code = ed_emp_contact_country_code;
    }

    public String getEd_emp_mail_id() {
        return ed_emp_mail_id;
    }

    public void setEd_emp_mail_id(String ed_emp_mail_id) {
        this.ed_emp_mail_id = ed_emp_mail_id;
    }

    public String getEd_authrorized_msg() {
        return ed_authrorized_msg;
    }

    public void setEd_authrorized_msg(String ed_authrorized_msg) {
        this.ed_authrorized_msg = ed_authrorized_msg;
    }

    public String getEd_authorized_flag() {
        return ed_authorized_flag;
    }

    public void setEd_authorized_flag(String ed_authorized_flag) {
        this.ed_authorized_flag = ed_authorized_flag;
    }

    public String getEd_employee_details_record_id() {
        return ed_employee_details_record_id;
    }

    public void setEd_employee_details_record_id(String ed_employee_details_record_id) {
        this.ed_employee_details_record_id = ed_employee_details_record_id;
    }

    public String getEd_emp_name() {
        return ed_emp_name;
    }

    public void setEd_emp_name(String ed_emp_name) {
        this.ed_emp_name = ed_emp_name;
    }


}
