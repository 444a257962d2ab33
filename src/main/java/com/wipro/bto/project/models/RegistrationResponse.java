/*
 * Status code and message returned for a registration.
 */
package com.wipro.bto.project.models;

public class RegistrationResponse {
    /**
     * status_flag is a boxed Integer, so it is null until set, and unboxing it to int before a
     * null check throws NullPointerException.
     */
    private Integer status_flag;
    private String status_msg;

    public Integer getStatus_flag() {
        return status_flag;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_flag(Integer status_flag) {
        this.status_flag = status_flag;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }
}
