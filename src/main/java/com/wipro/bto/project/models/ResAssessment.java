/*
 * Maps an assessment response through Gson: a top-level id and status plus a nested Data object
 * with cough metrics. @SerializedName ties each field to its JSON key, so a Java field can be
 * renamed freely, but changing a key string breaks the mapping.
 */
package com.wipro.bto.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResAssessment {

    @SerializedName("assessmentId")
    @Expose
    private String assessmentId;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("status")
    @Expose
    private String status;

    public String getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Data is an inner, non-static class, so code that creates one directly needs an enclosing
     * ResAssessment instance, as in outer.new Data().
     */
    public class Data {

        /**
         * Snake_case JSON keys map onto camelCase fields here; for example, "dry_cough_count"
         * fills dryCoughCount.
         */
        @SerializedName("cough_pattern")
        @Expose
        private String coughPattern;
        /**
         * The score and counts are boxed Integers, so a missing or null key leaves them null
         * rather than 0.
         */
        @SerializedName("cough_severity_score")
        @Expose
        private Integer coughSeverityScore;
        @SerializedName("dry_cough_count")
        @Expose
        private Integer dryCoughCount;
        /**
         * risk has no matching field in ReportDetails.
         */
        @SerializedName("risk")
        @Expose
        private String risk;
        @SerializedName("severity")
        @Expose
        private String severity;
        @SerializedName("wet_cough_count")
        @Expose
        private Integer wetCoughCount;

        public String getCoughPattern() {
            return coughPattern;
        }

        public void setCoughPattern(String coughPattern) {
            this.coughPattern = coughPattern;
        }

        public Integer getCoughSeverityScore() {
            return coughSeverityScore;
        }

        public void setCoughSeverityScore(Integer coughSeverityScore) {
            this.coughSeverityScore = coughSeverityScore;
        }

        public Integer getDryCoughCount() {
            return dryCoughCount;
        }

        public void setDryCoughCount(Integer dryCoughCount) {
            this.dryCoughCount = dryCoughCount;
        }

        public String getRisk() {
            return risk;
        }

        public void setRisk(String risk) {
            this.risk = risk;
        }

        public String getSeverity() {
            return severity;
        }

        public void setSeverity(String severity) {
            this.severity = severity;
        }

        public Integer getWetCoughCount() {
            return wetCoughCount;
        }

        public void setWetCoughCount(Integer wetCoughCount) {
            this.wetCoughCount = wetCoughCount;
        }

    }
}
