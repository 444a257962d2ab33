/*
 * Wraps one tower code; the no-argument constructor leaves it null, while the other constructor
 * sets it directly.
 */
package com.wipro.bto.project.models;

public class TowerCode {
    private String tower_code;

    public TowerCode(){}
    public TowerCode(String tower_code){
        this.tower_code = tower_code;
    }

    public String getTower_code() {
        return tower_code;
    }

    public void setTower_code(String tower_code) {
        this.tower_code = tower_code;
    }
}
