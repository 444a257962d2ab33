/*
 * Holds a transport status reply; of its five private String fields, only
 * return_transport_status_new has a getter and a setter.
 */
package com.wipro.bto.project.models;

public class TransportStatus {

    private String _cab_details,return_transport_status_new,_pick_frm_home,_pick_frm_offc,_status;

    public String getReturn_transport_status_new() {
        return return_transport_status_new;
    }

    public void setReturn_transport_status_new(String return_transport_status_new) {
        this.return_transport_status_new = return_transport_status_new;
    }
}
