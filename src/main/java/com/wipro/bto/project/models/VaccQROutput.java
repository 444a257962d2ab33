/*
 * Holds a QR reply: Gson fills the name, queue number, time slot, average time, status, QR value
 * and out vaccine date from underscored JSON keys, and the class also keeps a booking flag.
 */
package com.wipro.bto.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VaccQROutput {

    private String cancle_booking_flag;

    public String getCancle_booking_flag() {
        return cancle_booking_flag;
    }

    public void setCancle_booking_flag(String cancle_booking_flag) {
        this.cancle_booking_flag = cancle_booking_flag;
    }

    @Expose
    @SerializedName("_avg_time")
    private String avgTime;
    @Expose
    @SerializedName("_name")
    private String name;
    /**
     * The JSON key _out_vaccine_date fills outVaccineDate; the getters and setters use only the
     * Java names.
     */
    @Expose
    @SerializedName("_out_vaccine_date")
    private String outVaccineDate;
    @Expose
    @SerializedName("_qr")
    private String qr;
    /**
     * The queue number and average time arrive as strings, so any arithmetic on them needs the
     * caller to parse them first.
     */
    @Expose
    @SerializedName("_queue_no")
    private String queueNo;
    @Expose
    @SerializedName("_status")
    private String status;
    @Expose
    @SerializedName("_time_slot")
    private String timeSlot;

    public String getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(String avgTime) {
        this.avgTime = avgTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutVaccineDate() {
        return outVaccineDate;
    }

    public void setOutVaccineDate(String outVaccineDate) {
        this.outVaccineDate = outVaccineDate;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(String queueNo) {
        this.queueNo = queueNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
