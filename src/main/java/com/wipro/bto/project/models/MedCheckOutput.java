/*
 * Holds three status strings mapped by Gson, whose @SerializedName annotations bind each field to
 * a JSON key that differs from its Java name; every field also carries @Expose, so it stays
 * included even when Gson excludes unexposed fields.
 */
package com.wipro.bto.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedCheckOutput {

    /**
     * Unlike the two keys below, allergies_status has no leading underscore, so the JSON must use
     * exactly that spelling for Gson to fill this field.
     */
    @SerializedName("allergies_status")
    @Expose
    private String allergiesStatus;

    @SerializedName("_commrdities_status")
    @Expose
    private String commrditiesStatus;

    @SerializedName("_medications_status")
    @Expose
    private String medicationsStatus;

    public String getAllergiesStatus() {
        return allergiesStatus;
    }

    public String getCommrditiesStatus() {
        return commrditiesStatus;
    }

    public String getMedicationsStatus() {
        return medicationsStatus;
    }

    public void setAllergiesStatus(String allergiesStatus) {
        this.allergiesStatus = allergiesStatus;
    }

    public void setCommrditiesStatus(String commrditiesStatus) {
        this.commrditiesStatus = commrditiesStatus;
    }

    public void setMedicationsStatus(String medicationsStatus) {
        this.medicationsStatus = medicationsStatus;
    }
}
