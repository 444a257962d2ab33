/*
 * Holds a desk booking result as strings: status, status code, date range, desk number and
 * location. Nothing is parsed or validated.
 */
package com.wipro.bto.project.models;

public class APIResponseDeskBooking {

    private String desk_booking_status;
    private String desk_booking_status_code;

    /**
     * Declaring this constructor removes Java's implicit no-argument constructor, so every
     * instance starts with a status and a desk number. Status code, dates and location stay null
     * until their setters run. For example, new APIResponseDeskBooking("OK", "D12") leaves
     * getFrom_date() returning null.
     */
    public APIResponseDeskBooking(String desk_booking_status, String booked_desk_number) {
        this.desk_booking_status = desk_booking_status;
        this.booked_desk_number = booked_desk_number;
    }

    private String from_date;
    private String to_date;
    private String booked_desk_number;
    private String booked_location;

    public String getDesk_booking_status() {
        return desk_booking_status;
    }

    public void setDesk_booking_status(String desk_booking_status) {
        this.desk_booking_status = desk_booking_status;
    }

    public String getDesk_booking_status_code() {
        return desk_booking_status_code;
    }

    public void setDesk_booking_status_code(String desk_booking_status_code) {
        this.desk_booking_status_code = desk_booking_status_code;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getBooked_desk_number() {
        return booked_desk_number;
    }

    public void setBooked_desk_number(String booked_desk_number) {
        this.booked_desk_number = booked_desk_number;
    }

    public String getBooked_location() {
        return booked_location;
    }

    public void setBooked_location(String booked_location) {
        this.booked_location = booked_location;
    }
}
