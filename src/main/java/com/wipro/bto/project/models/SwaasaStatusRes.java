/*
 * Carries one assessment id string, stored and returned unchanged by its accessors.
 */
package com.wipro.bto.project.models;

public class SwaasaStatusRes {
    private String assessmentId;

    public String getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }
}
