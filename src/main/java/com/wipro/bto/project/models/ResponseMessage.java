/*
 * Wraps one response_msg string, which is null until set.
 */
package com.wipro.bto.project.models;

public class ResponseMessage {
    private String response_msg;

    public String getResponse_msg() {
        return response_msg;
    }

    public void setResponse_msg(String response_msg) {
        this.response_msg = response_msg;
    }
}
