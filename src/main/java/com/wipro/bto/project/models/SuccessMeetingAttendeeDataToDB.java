/*
 * Holds one attendee row for a meeting as nine strings: the attendee's email, status and user id,
 * a cancel reason, the isemprequired flag, who last updated the row, the meeting event and
 * transaction ids, and a uid. Each field has a getter and setter that store and return the value
 * unchanged, and every field starts null.
 */
package com.wipro.bto.project.models;

public class SuccessMeetingAttendeeDataToDB {

    private String attendee_email;
    private String attendee_status;
    private String attendee_user_id;

    /**
     * Null until set.
     */
    private String cancel_reason;
    /**
     * This flag is a string, not a boolean, so any comparison must match its exact text.
     */
    private String isemprequired;
    private String last_updated_by;
    /**
     * Event id and transaction id are separate values; setting one never changes the other.
     */
    private String meeting_event_id;
    private String meeting_transaction_id;
    private String uid;

    public String getAttendee_email() {
        return attendee_email;
    }

    public String getAttendee_status() {
        return attendee_status;
    }

    public String getAttendee_user_id() {
        return attendee_user_id;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getIsemprequired() {
        return isemprequired;
    }

    public String getLast_updated_by() {
        return last_updated_by;
    }

    public String getMeeting_event_id() {
        return meeting_event_id;
    }

    public String getMeeting_transaction_id() {
        return meeting_transaction_id;
    }

    public String getUid() {
        return uid;
    }

    public void setAttendee_email(String attendee_email) {
        this.attendee_email = attendee_email;
    }

    public void setAttendee_status(String attendee_status) {
        this.attendee_status = attendee_status;
    }

    public void setAttendee_user_id(String attendee_user_id) {
        this.attendee_user_id = attendee_user_id;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setIsemprequired(String isemprequired) {
        this.isemprequired = isemprequired;
    }

    public void setLast_updated_by(String last_updated_by) {
        this.last_updated_by = last_updated_by;
    }

    public void setMeeting_event_id(String meeting_event_id) {
        this.meeting_event_id = meeting_event_id;
    }

    public void setMeeting_transaction_id(String meeting_transaction_id) {
        this.meeting_transaction_id = meeting_transaction_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
