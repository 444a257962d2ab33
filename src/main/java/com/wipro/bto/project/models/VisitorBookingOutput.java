/*
 * Same two-field status shape as CancelQRResponse; read-only, null when absent, with decryption
 * left to the caller.
 */
package com.wipro.bto.project.models;

/**
 * Answer of the visitor booking and cancel calls; both values arrive encrypted.
 */
public class VisitorBookingOutput {

    private String status_code;
    private String status_msg;

    public String getStatus_code() {
        return status_code;
    }

    public String getStatus_msg() {
        return status_msg;
    }
}
