/*
 * Holds a vaccination detail reply: Gson fills the dose id, id, QR code and QR message from
 * underscored JSON keys, and the class also keeps a booking flag.
 */
package com.wipro.bto.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VaccDetailOutput {

    private String cancle_booking_flag;


    @Expose
    @SerializedName("_dose_id")
    private String doseId;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("_qr_code")
    private String qrCode;
    @Expose
    @SerializedName("_qr_msg")
    private String qrMsg;

    public String getCancle_booking_flag() {
        return cancle_booking_flag;
    }

    public void setCancle_booking_flag(String cancle_booking_flag) {
        this.cancle_booking_flag = cancle_booking_flag;
    }

    public String getDoseId() {
        return doseId;
    }

    public void setDoseId(String doseId) {
        this.doseId = doseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrMsg() {
        return qrMsg;
    }

    public void setQrMsg(String qrMsg) {
        this.qrMsg = qrMsg;
    }

}
