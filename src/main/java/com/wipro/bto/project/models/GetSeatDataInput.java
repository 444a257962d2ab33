/*
 * Carries a from date, a to date, a timeslot id and a floor map id as strings; floor_map_id alone
 * lacks the leading underscore, so its accessors are getFloor_map_id and setFloor_map_id.
 */
package com.wipro.bto.project.models;

public class GetSeatDataInput {

    /**
     * Dates are plain text, so no order between from and to is checked here.
     */
    private String _from_date;
    private String _timeslot_id;
    private String _to_date;
    private String floor_map_id;

    public String getFloor_map_id() {
        return floor_map_id;
    }

    public String get_from_date() {
        return _from_date;
    }

    public String get_timeslot_id() {
        return _timeslot_id;
    }

    public String get_to_date() {
        return _to_date;
    }

    public void setFloor_map_id(String floor_map_id) {
        this.floor_map_id = floor_map_id;
    }

    public void set_from_date(String _from_date) {
        this._from_date = _from_date;
    }

    public void set_timeslot_id(String _timeslot_id) {
        this._timeslot_id = _timeslot_id;
    }

    public void set_to_date(String _to_date) {
        this._to_date = _to_date;
    }
}
