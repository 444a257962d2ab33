/*
 * Pairs a slot id and code with an enable flag that starts false.
 */
package com.wipro.bto.project.models;

public class TimeSlotsItem {
    public String id = "";
    public String code = "";
    public boolean isEnable = false;

    public TimeSlotsItem(String id, String code){
        this.id = id;
        this.code = code;
    }


}
