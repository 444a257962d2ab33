/*
 * Holds cough report values as strings: pattern, severity, dry and wet counts, and a severity
 * score.
 */
package com.wipro.bto.project.models;

public class ReportDetails {

    /**
     * All fields start as empty strings, so the getters return null only if a setter was passed
     * null.
     */
    private String cough_pattern = "";
    private String severity = "";
    /**
     * Counts and score are text here, unlike the Integer fields in ResAssessment.Data, so any
     * arithmetic on them needs parsing first.
     */
    private String dry_cough_count = "";
    private String wet_cough_count = "";
    private String cough_severity_score = "";

    public String getCough_pattern() {
        return cough_pattern;
    }

    public String getCough_severity_score() {
        return cough_severity_score;
    }

    public String getDry_cough_count() {
        return dry_cough_count;
    }

    public String getSeverity() {
        return severity;
    }

    public String getWet_cough_count() {
        return wet_cough_count;
    }

    public void setCough_pattern(String cough_pattern) {
        this.cough_pattern = cough_pattern;
    }

    public void setCough_severity_score(String cough_severity_score) {
        this.cough_severity_score = cough_severity_score;
    }

    public void setDry_cough_count(String dry_cough_count) {
        this.dry_cough_count = dry_cough_count;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public void setWet_cough_count(String wet_cough_count) {
        this.wet_cough_count = wet_cough_count;
    }
}
