/*
 * Describes one seat by floor map id, ODC name, seat number and a separate display form of that
 * number, all strings.
 */
package com.wipro.bto.project.models;

public class CompareSVGSeatDetails {
    /**
     * The fields are public, so they can be changed directly as well as through the setters; both
     * routes write the same storage.
     */
    public String FloorMapID;
    public String ODCName;
    public String SeatNumber;
    public String SeatNumberDisplay;

    public String getFloorMapID() {
        return FloorMapID;
    }

    public String getODCName() {
        return ODCName;
    }

    public String getSeatNumber() {
        return SeatNumber;
    }

    public String getSeatNumberDisplay() {
        return SeatNumberDisplay;
    }

    public void setFloorMapID(String floorMapID) {
        FloorMapID = floorMapID;
    }

    public void setODCName(String ODCName) {
        this.ODCName = ODCName;
    }

    public void setSeatNumber(String seatNumber) {
        SeatNumber = seatNumber;
    }

    public void setSeatNumberDisplay(String seatNumberDisplay) {
        SeatNumberDisplay = seatNumberDisplay;
    }
}
