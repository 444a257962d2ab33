/*
 * Mutable holder for a visitor booking request: booking and visit dates, time range, location
 * codes, company, employee field, head count and per-visitor lists of names, phones and vaccine
 * doses. Accessors come before the field declarations, and each only stores or returns a value.
 * Nothing parses dates or times, checks that the time range is ordered, or compares list lengths
 * with the visitor count.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class VisitorBookingInput {

    public String get_booking_date() {
        return _booking_date;
    }

    public List<String> get_booking_id() {
        return _booking_id;
    }

    public String get_campus_code() {
        return _campus_code;
    }

    public String get_city_code() {
        return _city_code;
    }

    public String get_company_name() {
        return _company_name;
    }

    public String get_emp_ad_ph() {
        return _emp_ad_ph;
    }

    public String get_from_time() {
        return _from_time;
    }

    /**
     * The visitor count is kept as text, and nothing here ties it to the sizes of the name, phone
     * or dose lists.
     */
    public String get_no_of_visitors() {
        return _no_of_visitors;
    }

    public String get_state_code() {
        return _state_code;
    }

    public String get_to_time() {
        return _to_time;
    }

    /**
     * The dose, name and phone lists are separate references with no enforced matching length, so
     * code that pairs them by index must check sizes itself.
     */
    public List<String> get_vaccine_doses() {
        return _vaccine_doses;
    }

    public String get_visit_date() {
        return _visit_date;
    }

    public List<String> get_visitor_name() {
        return _visitor_name;
    }

    public List<String> get_visitor_phone() {
        return _visitor_phone;
    }


    /**
     * Setters assign directly, so empty strings and nulls are stored as given.
     */
    public void set_booking_date(String _booking_date) {
        this._booking_date = _booking_date;
    }

    public void set_booking_id(List<String> _booking_id) {
        this._booking_id = _booking_id;
    }

    public void set_campus_code(String _campus_code) {
        this._campus_code = _campus_code;
    }

    public void set_city_code(String _city_code) {
        this._city_code = _city_code;
    }

    public void set_company_name(String _company_name) {
        this._company_name = _company_name;
    }

    public void set_emp_ad_ph(String _emp_ad_ph) {
        this._emp_ad_ph = _emp_ad_ph;
    }

    public void set_from_time(String _from_time) {
        this._from_time = _from_time;
    }

    public void set_no_of_visitors(String _no_of_visitors) {
        this._no_of_visitors = _no_of_visitors;
    }

    public void set_state_code(String _state_code) {
        this._state_code = _state_code;
    }

    public void set_to_time(String _to_time) {
        this._to_time = _to_time;
    }

    public void set_vaccine_doses(List<String> _vaccine_doses) {
        this._vaccine_doses = _vaccine_doses;
    }

    public void set_visit_date(String _visit_date) {
        this._visit_date = _visit_date;
    }

    public void set_visitor_name(List<String> _visitor_name) {
        this._visitor_name = _visitor_name;
    }

    public void set_visitor_phone(List<String> _visitor_phone) {
        this._visitor_phone = _visitor_phone;
    }

    private String _booking_date;
    /**
     * Public, unlike its siblings, so code can read or replace it directly as well as through
     * get_booking_id and set_booking_id.
     */
    public List<String> _booking_id;
    private String _campus_code;
    private String _city_code;
    private String _company_name;
    private String _emp_ad_ph;
    private String _from_time;
    private String _no_of_visitors;
    private String _state_code;
    private String _to_time;
    private List<String> _vaccine_doses;
    private String _visit_date;
    private List<String> _visitor_name;
    private List<String> _visitor_phone;

    /**
     * Every field stays null until a setter runs or _booking_id is assigned directly.
     */
    public VisitorBookingInput() {
    }

}
