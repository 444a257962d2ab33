/*
 * Wraps one campus code string; the no-argument constructor leaves it null, while the second
 * constructor sets it in one step.
 */
package com.wipro.bto.project.models;

public class CampusCode {
    private String campus_code;

    public CampusCode(){}

    public CampusCode(String campus_code) {
        this.campus_code = campus_code;
    }

    public String getCampus_code() {
        return campus_code;
    }

    public void setCampus_code(String campus_code) {
        this.campus_code = campus_code;
    }
}
