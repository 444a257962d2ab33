/*
 * Carries one report as five strings, each with a getter and setter; no value is checked or
 * converted here, so every field holds exactly what the caller set, already encrypted, and stays
 * null if never set.
 */
package com.wipro.bto.project.models;

/**
 * Request body of submitReport (the feedback tool): who reports, the complaint category, the
 * comments, the photo (Base64 JPEG text, or empty) and the "lat,lng" location, all encrypted.
 */
public class PublicReportingRequest {
    private String _AdId;
    private String _complaint_id;
    private String _your_comments;
    /**
     * The photo text can be large: Base64 turns every 3 bytes into 4 characters, so a 300 KB JPEG
     * becomes about 400 KB of text held in this one string.
     */
    private String _photo;
    private String _location;

    public String get_AdId() {
        return _AdId;
    }

    public void set_AdId(String _AdId) {
        this._AdId = _AdId;
    }

    public String get_complaint_id() {
        return _complaint_id;
    }

    public void set_complaint_id(String _complaint_id) {
        this._complaint_id = _complaint_id;
    }

    public String get_your_comments() {
        return _your_comments;
    }

    public void set_your_comments(String _your_comments) {
        this._your_comments = _your_comments;
    }

    public String get_photo() {
        return _photo;
    }

    public void set_photo(String _photo) {
        this._photo = _photo;
    }

    public String get_location() {
        return _location;
    }

    public void set_location(String _location) {
        this._location = _location;
    }
}
