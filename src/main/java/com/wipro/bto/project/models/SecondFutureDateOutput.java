/*
 * Carries one value, a number of days, held as a string rather than an int.
 */
package com.wipro.bto.project.models;

public class SecondFutureDateOutput {
    private String _no_of_days;

    public String get_no_of_days() {
        return _no_of_days;
    }

    public void set_no_of_days(String _no_of_days) {
        this._no_of_days = _no_of_days;
    }
}
