/*
 * Carries nine strings describing one meeting room: its code and name, a country reference, floor,
 * campus and tower codes, a total seat count, a status and a remark. Its fields have no leading
 * underscore, so accessors take the getMroom_code and setMroom_code form.
 */
package com.wipro.bto.project.models;

public class MeetingRoomDataToDBInput {
    private String mroom_code;
    private String mroom_name;
    private String ref_country_code;
    private String floor_code;
    private String campus_code;
    /**
     * The seat count is a String, so a value such as 12 arrives as the text 12 and must be parsed
     * before any arithmetic; non-numeric text is not rejected here.
     */
    private String total_seat_count;
    /**
     * Status is free text with no fixed set of allowed values in this class.
     */
    private String status;
    private String tower_code;
    private String remark;

    public String getMroom_code() {
        return mroom_code;
    }

    public String getMroom_name() {
        return mroom_name;
    }

    public String getRef_country_code() {
        return ref_country_code;
    }

    public String getFloor_code() {
        return floor_code;
    }

    public String getCampus_code() {
        return campus_code;
    }

    public String getTotal_seat_count() {
        return total_seat_count;
    }

    public String getStatus() {
        return status;
    }

    public String getTower_code() {
        return tower_code;
    }

    public String getRemark() {
        return remark;
    }

    public void setMroom_code(String mroom_code) {
        this.mroom_code = mroom_code;
    }

    public void setMroom_name(String mroom_name) {
        this.mroom_name = mroom_name;
    }

    public void setRef_country_code(String ref_country_code) {
        this.ref_country_code = ref_country_code;
    }

    public void setFloor_code(String floor_code) {
        this.floor_code = floor_code;
    }

    public void setCampus_code(String campus_code) {
        this.campus_code = campus_code;
    }

    public void setTotal_seat_count(String total_seat_count) {
        this.total_seat_count = total_seat_count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTower_code(String tower_code) {
        this.tower_code = tower_code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
