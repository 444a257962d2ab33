/*
 * Describes one employee's vaccination record across two doses. For each dose it keeps a vaccine
 * name, a date, a dosage, a status, a document number and a document upload flag, plus the
 * employee number and a subtype. Fields ending in _1 belong to the first dose and those ending in
 * _2 to the second. The dose names and dates use first_ and second_ prefixes instead.
 */
package com.wipro.bto.project.models;

public class Vaccine_Details {
    public String getDoc_upload_flag_1() {
        return doc_upload_flag_1;
    }

    public void setDoc_upload_flag_1(String doc_upload_flag_1) {
        this.doc_upload_flag_1 = doc_upload_flag_1;
    }

    public String getDoc_upload_flag_2() {
        return doc_upload_flag_2;
    }

    public void setDoc_upload_flag_2(String doc_upload_flag_2) {
        this.doc_upload_flag_2 = doc_upload_flag_2;
    }

    public String getDosage_1() {
        return dosage_1;
    }

    public void setDosage_1(String dosage_1) {
        this.dosage_1 = dosage_1;
    }

    public String getDosage_2() {
        return dosage_2;
    }

    public void setDosage_2(String dosage_2) {
        this.dosage_2 = dosage_2;
    }

    public String getEmp_no() {
        return emp_no;
    }

    public void setEmp_no(String emp_no) {
        this.emp_no = emp_no;
    }

    public String getFirst_dose_date() {
        return first_dose_date;
    }

    public void setFirst_dose_date(String first_dose_date) {
        this.first_dose_date = first_dose_date;
    }

    public String getFirst_vaccine_name() {
        return first_vaccine_name;
    }

    public void setFirst_vaccine_name(String first_vaccine_name) {
        this.first_vaccine_name = first_vaccine_name;
    }

    public String getSecond_dose_date() {
        return second_dose_date;
    }

    public void setSecond_dose_date(String second_dose_date) {
        this.second_dose_date = second_dose_date;
    }

    public String getSecond_vaccine_name() {
        return second_vaccine_name;
    }

    public void setSecond_vaccine_name(String second_vaccine_name) {
        this.second_vaccine_name = second_vaccine_name;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getVaccine_doc_no_1() {
        return vaccine_doc_no_1;
    }

    public void setVaccine_doc_no_1(String vaccine_doc_no_1) {
        this.vaccine_doc_no_1 = vaccine_doc_no_1;
    }

    public String getVaccine_doc_no_2() {
        return vaccine_doc_no_2;
    }

    public void setVaccine_doc_no_2(String vaccine_doc_no_2) {
        this.vaccine_doc_no_2 = vaccine_doc_no_2;
    }

    public String getVaccine_status_1() {
        return vaccine_status_1;
    }

    public void setVaccine_status_1(String vaccine_status_1) {
        this.vaccine_status_1 = vaccine_status_1;
    }

    public String getVaccine_status_2() {
        return vaccine_status_2;
    }

    public void setVaccine_status_2(String vaccine_status_2) {
        this.vaccine_status_2 = vaccine_status_2;
    }

    /**
     * The fields are public and declared after the accessors, so callers can bypass the getters
     * and setters; both routes read and write the same values.
     */
    public String doc_upload_flag_1;
    public String doc_upload_flag_2;
    /**
     * Dosage, status and upload flag are free-form strings, and nothing here ties the second-dose
     * fields to the first, so a second dose can be set while the first is still null.
     */
    public String dosage_1;
    public String dosage_2;
    public String emp_no;
    /**
     * Dose dates are strings, so putting the first and second dose dates in time order needs
     * parsing by the caller.
     */
    public String first_dose_date;
    public String first_vaccine_name;
    public String second_dose_date;
    public String second_vaccine_name;
    public String subtype;
    public String vaccine_doc_no_1;
    public String vaccine_doc_no_2;
    public String vaccine_status_1;
    public String vaccine_status_2;
}
