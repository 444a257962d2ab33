/*
 * Write-only pair with no getters; each setter stores its argument unchanged, with no trimming or
 * format check on the number.
 */
package com.wipro.bto.project.models;

/**
 * Login request body: phone number and phone code (both sent encrypted by LoginActivity).
 */
public class PhoneNumber {

    private String phone;
    private String phone_code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }
}
