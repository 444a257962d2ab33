/*
 * Pairs a complaint id with its name, both strings; the id is text, so any ordering or comparison
 * on it is textual.
 */
package com.wipro.bto.project.models;

public class ComplaintCategory {
    private String complaint_id;
    private String complaint_name;

    public String getComplaint_id() {
        return complaint_id;
    }

    public String getComplaint_name() {
        return complaint_name;
    }

    public void setComplaint_id(String complaint_id) {
        this.complaint_id = complaint_id;
    }

    public void setComplaint_name(String complaint_name) {
        this.complaint_name = complaint_name;
    }
}
