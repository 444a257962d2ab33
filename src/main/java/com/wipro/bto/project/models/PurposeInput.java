/*
 * Pairs an adId with a date string; both start null and are stored exactly as given by setAdId and
 * setDate.
 */
package com.wipro.bto.project.models;

public class PurposeInput {
    private String adId;
    private String date;

    public String getAdId() {
        return this.adId;
    }

    public String getDate() {
        return this.date;
    }

    public void setAdId(String str) {
        this.adId = str;
    }

    public void setDate(String str) {
        this.date = str;
    }
}
