/*
 * Single mutable text value, null until setComment runs.
 */
package com.wipro.bto.project.models;

/*
*
* Modal class to carry the comment sent to Outlook when cancelling a meeting
* */
public class OutlookCancelMeeting {
    /**
     * The capitalised field name differs from the parameter name, so setComment assigns it without
     * a this qualifier.
     */
    private String Comment;

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
