/*
 * Pairs a complaint id with a feedback value; the constructor sets both, and the setters can
 * change them later.
 */
package com.wipro.bto.project.models;

public class ShowFeedback {
    private String _complaint_id;
    /**
     * This is a boxed Integer, so it can be null, and unboxing a null value throws a
     * NullPointerException.
     */
    private Integer _feedback;

    public ShowFeedback(String complaint_id, Integer feedback) {
        this._complaint_id = complaint_id;
        this._feedback = feedback;
    }

    public String get_complaint_id() {
        return _complaint_id;
    }

    public Integer get_feedback() {
        return _feedback;
    }

    public void set_complaint_id(String _complaint_id) {
        this._complaint_id = _complaint_id;
    }

    public void set_feedback(Integer _feedback) {
        this._feedback = _feedback;
    }
}
