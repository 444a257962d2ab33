/*
 * Holds a status flag and a status message as a pair of strings, read and written through plain
 * accessors.
 */
package com.wipro.bto.project.models;

public class SocialDistancingMessage {

    private String status_flag;
    private String status_msg;

    public String getStatus_flag() {
        return this.status_flag;
    }

    public String getStatus_msg() {
        return this.status_msg;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

}
