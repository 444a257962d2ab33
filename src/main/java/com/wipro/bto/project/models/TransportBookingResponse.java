/*
 * A single read-only transport string that callers decrypt; it is null when absent.
 */
package com.wipro.bto.project.models;

/**
 * Answer of saveTransportData; the transport text arrives encrypted.
 */
public class TransportBookingResponse {

    private String transport;

    public String getTransport() {
        return transport;
    }
}
