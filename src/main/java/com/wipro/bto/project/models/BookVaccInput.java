/*
 * Holds the fields of a vaccination booking request as plain strings and string lists, each bound
 * by Gson annotations to a JSON key that is the field's snake-case form with a leading underscore,
 * so an instance can be filled from or written to that JSON shape. Every field is exposed, and the
 * class does no validation: each getter hands back exactly what was last stored, whether a setter
 * or Gson stored it.
 */
package com.wipro.bto.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookVaccInput {

    @SerializedName("_allergies")
    @Expose
    private List<String> allergies = null;
    @SerializedName("_campus")
    @Expose
    private String campus;
    @SerializedName("_city")
    @Expose
    private String city;
    @SerializedName("_comorbities")
    @Expose
    private List<String> comorbities = null;
    @SerializedName("_country")
    @Expose
    private String country;
    /**
     * The date is kept as raw text; nothing here parses it or checks its format.
     */
    @SerializedName("_date")
    @Expose
    private String date;
    @SerializedName("_doctor")
    @Expose
    private String doctor;
    @SerializedName("_dose_id")
    @Expose
    private String doseId;
    @SerializedName("_id_number")
    @Expose
    private String idNumber;
    @SerializedName("_idproof_type")
    @Expose
    private String idproofType;
    @SerializedName("_medications")
    @Expose
    private List<String> medications = null;
    @SerializedName("_reference_number")
    @Expose
    private String referenceNumber;
    @SerializedName("_rid")
    @Expose
    private String rid;
    @SerializedName("_state")
    @Expose
    private String state;
    @SerializedName("_timeslot_id")
    @Expose
    private String timeslotId;
    @SerializedName("_user_id")
    @Expose
    private String userId;
    @SerializedName("_vaccine_id")
    @Expose
    private String vaccineId;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this object
     * too.
     */
    public List<String> getAllergies() {
        return allergies;
    }

    public void setAllergies(List<String> allergies) {
        this.allergies = allergies;
    }

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<String> getComorbities() {
        return comorbities;
    }

    public void setComorbities(List<String> comorbities) {
        this.comorbities = comorbities;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDoseId() {
        return doseId;
    }

    public void setDoseId(String doseId) {
        this.doseId = doseId;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdproofType() {
        return idproofType;
    }

    public void setIdproofType(String idproofType) {
        this.idproofType = idproofType;
    }

    public List<String> getMedications() {
        return medications;
    }

    /**
     * Stores the caller's list reference as is; null is accepted, and later edits to that list
     * show through getMedications.
     */
    public void setMedications(List<String> medications) {
        this.medications = medications;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimeslotId() {
        return timeslotId;
    }

    public void setTimeslotId(String timeslotId) {
        this.timeslotId = timeslotId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(String vaccineId) {
        this.vaccineId = vaccineId;
    }

}
