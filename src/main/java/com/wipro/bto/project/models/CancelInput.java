/*
 * Write-only holder of the one transaction id that names the booking to cancel.
 */
package com.wipro.bto.project.models;

/**
 * Request body of getCancelStatus (vaccination booking cancel).
 */
public class CancelInput {

    private String trans_id;

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }
}
