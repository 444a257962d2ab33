/*
 * Holds _count as a String, so arithmetic on it needs parsing first.
 */
package com.wipro.bto.project.models;

public class MaxCountOutput {
    private String _count;

    public String get_count() {
        return _count;
    }

    public void set_count(String _count) {
        this._count = _count;
    }
}
