/*
 * Write-only holder for an event body's content type and content, set before the object is sent.
 */
package com.wipro.bto.project.models;

/**
 * Graph itemBody of an event.
 */
public class Bodyy {

    private String contentType;
    private String content;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
