/*
 * Holds a single _qr_code string, returned unchanged and null until set.
 */
package com.wipro.bto.project.models;

public class GetMeetingRoomBookingQRCodeOutput {

    private String _qr_code;

    public String get_qr_code() {
        return _qr_code;
    }

    public void set_qr_code(String _qr_code) {
        this._qr_code = _qr_code;
    }
}
