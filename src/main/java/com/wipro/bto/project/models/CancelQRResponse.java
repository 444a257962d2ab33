/*
 * Read-only status code and message; callers decrypt both before comparing or showing them, and
 * either may be null.
 */
package com.wipro.bto.project.models;

/**
 * Answer of getCancelQrResponse, postbookmeetingroom and postFacilityBooking; both values arrive encrypted.
 */
public class CancelQRResponse {

    private String status_code;
    private String status_msg;

    public String getStatus_code() {
        return status_code;
    }

    public String getStatus_msg() {
        return status_msg;
    }
}
