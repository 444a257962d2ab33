/*
 * Holds a status report for a user: a user id, an assessment id, a risk value, a status message
 * and nested report details, with the details mapped from JSON by Gson annotations.
 */
package com.wipro.bto.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwaasaStatusInput {

    /**
     * Fields default to empty strings, so the getters return "" rather than null unless null is
     * set or supplied.
     */
    private String user_id="";
    private String risk="";
    @SerializedName("report_details")
    @Expose
    private ReportDetails reportDetails = new ReportDetails();

    private String status_message = "";

    private String assessmentId="";

    public String getAssessmentId() {
        return assessmentId;
    }

    public ReportDetails getReportDetails() {
        return reportDetails;
    }

    public String getRisk() {
        return risk;
    }

    public String getStatus_message() {
        return status_message;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public void setReportDetails(ReportDetails reportDetails) {
        this.reportDetails = reportDetails;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
