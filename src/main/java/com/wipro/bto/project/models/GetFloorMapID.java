/*
 * Holds one floor map id as a string, null until its setter is called.
 */
package com.wipro.bto.project.models;

public class GetFloorMapID {

    private String _floor_map_id ;

    public String get_floor_map_id() {
        return _floor_map_id;
    }

    public void set_floor_map_id(String _floor_map_id) {
        this._floor_map_id = _floor_map_id;
    }
}
