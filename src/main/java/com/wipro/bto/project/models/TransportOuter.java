/*
 * Carries a list of per-day in/out roster rows for employees, and each row holds every value as a
 * String. The outer object owns only the list reference, and the nested class describes one row.
 * Nothing here parses dates or statuses, so callers must convert the raw and formatted date-time
 * strings themselves.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class TransportOuter {
    /**
     * This field is public and also has accessors, so a direct field write and a setter call
     * change the same reference. The getter returns that list itself, and the field stays null
     * until something sets it.
     */
    public List<PopulateEmployeeInOutRosterDetails> PopulateEmployeeInOutRosterDetailsResult;

    public List<PopulateEmployeeInOutRosterDetails> getPopulateEmployeeInOutRosterDetailsResult() {
        return PopulateEmployeeInOutRosterDetailsResult;
    }

    public void setPopulateEmployeeInOutRosterDetailsResult(List<PopulateEmployeeInOutRosterDetails> populateEmployeeInOutRosterDetailsResult) {
        PopulateEmployeeInOutRosterDetailsResult = populateEmployeeInOutRosterDetailsResult;
    }

    /**
     * A static nested class, so rows can be created without an outer instance. Each field is
     * public, is read through a getter and is written through a setter that stores the argument
     * unchanged.
     */
    public static class PopulateEmployeeInOutRosterDetails {
        public String AttendenceStatus;
        public String AttendenceStatusDetails;
        public String Day;
        public String EMPLOYEEID;
        public String FORMATTEDINDATETIME;
        public String FORMATTEDOUTDATETIME;
        /**
         * The raw and formatted forms of the in and out times are kept side by side. The setters
         * never derive one from the other, so both must be set to stay in step.
         */
        public String INDATETIME;
        public String OUTDATETIME;
        public String ROSTERDATE;
        public String Year;

        public String getAttendenceStatus() {
            return AttendenceStatus;
        }

        public String getAttendenceStatusDetails() {
            return AttendenceStatusDetails;
        }

        public String getDay() {
            return Day;
        }

        public String getEMPLOYEEID() {
            return EMPLOYEEID;
        }

        public String getFORMATTEDINDATETIME() {
            return FORMATTEDINDATETIME;
        }

        public String getFORMATTEDOUTDATETIME() {
            return FORMATTEDOUTDATETIME;
        }

        public String getINDATETIME() {
            return INDATETIME;
        }

        public String getOUTDATETIME() {
            return OUTDATETIME;
        }

        public String getROSTERDATE() {
            return ROSTERDATE;
        }

        public String getYear() {
            return Year;
        }

        public void setAttendenceStatus(String attendenceStatus) {
            AttendenceStatus = attendenceStatus;
        }

        public void setAttendenceStatusDetails(String attendenceStatusDetails) {
            AttendenceStatusDetails = attendenceStatusDetails;
        }

        public void setDay(String day) {
            Day = day;
        }

        public void setEMPLOYEEID(String employeeId) {
            EMPLOYEEID = employeeId;
        }

        public void setFORMATTEDINDATETIME(String formattedInDateTime) {
            FORMATTEDINDATETIME = formattedInDateTime;
        }

        public void setFORMATTEDOUTDATETIME(String formattedOutDateTime) {
            FORMATTEDOUTDATETIME = formattedOutDateTime;
        }

        public void setINDATETIME(String inDateTime) {
            INDATETIME = inDateTime;
        }

        public void setOUTDATETIME(String outDateTime) {
            OUTDATETIME = outDateTime;
        }

        public void setROSTERDATE(String rosterDate) {
            ROSTERDATE = rosterDate;
        }

        public void setYear(String year) {
            Year = year;
        }
    }
}
