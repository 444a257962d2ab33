/*
 * Pairs a complaint id with its feedback text, filled either through the two-argument constructor
 * or through the setters after the no-argument one.
 */
package com.wipro.bto.project.models;

public class InsertFeedbackInput {
    private String complaintId;
    private String feedback;

    /**
     * Leaves both fields null until the setters are called.
     */
    public InsertFeedbackInput() {
    }

    public InsertFeedbackInput(String complaintId, String feedback) {
        this.complaintId = complaintId;
        this.feedback = feedback;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
