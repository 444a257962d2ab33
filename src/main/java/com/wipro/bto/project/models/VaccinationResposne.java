/*
 * Holds a return message and a list of Vaccine_Details rows; both fields are public, so direct
 * writes and the accessors reach the same values.
 */
package com.wipro.bto.project.models;

import java.util.List;

public class VaccinationResposne {
    public String RETMSG;
    public List<Vaccine_Details> Vaccine_Details;

    public String getRETMSG() {
        return RETMSG;
    }

    public void setRETMSG(String RETMSG) {
        this.RETMSG = RETMSG;
    }

    public List<Vaccine_Details> getVaccine_Details() {
        return Vaccine_Details;
    }

    public void setVaccine_Details(List<Vaccine_Details> vaccine_Details) {
        Vaccine_Details = vaccine_Details;
    }

}
