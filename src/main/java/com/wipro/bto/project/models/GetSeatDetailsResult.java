/*
 * Holds Data, Message and Status strings; the fields are capitalized while each setter takes a
 * lowercase parameter and assigns it to the capitalized field.
 */
package com.wipro.bto.project.models;

public class GetSeatDetailsResult {
    private String Data;
    private String Message;
    private String Status;

    public String getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return Status;
    }

    public void setData(String data) {
        this.Data = data;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
