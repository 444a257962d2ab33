/*
 * Pairs a visitor name with a QR value, both plain strings set and read through accessors.
 */
package com.wipro.bto.project.models;

public class VisitorQROutput {

    private String visitor_name;
    /**
     * Kept as an opaque String, and nothing here encodes or checks its content.
     */
    private String _qr;

    public VisitorQROutput() {
    }

    public String getVisitor_name() {
        return visitor_name;
    }

    public String get_qr() {
        return _qr;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public void set_qr(String _qr) {
        this._qr = _qr;
    }
}
