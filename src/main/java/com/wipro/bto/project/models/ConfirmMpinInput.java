/*
 * Pairs an mpin with a phone number as plain strings, stored exactly as given with no format
 * check.
 */
package com.wipro.bto.project.models;

public class ConfirmMpinInput {
    private String mpin;
    private String phone;

    public String getMpin() {
        return mpin;
    }

    public String getPhone() {
        return phone;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
