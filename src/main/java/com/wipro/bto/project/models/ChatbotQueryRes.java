/*
 * Pairs one reply with the list of follow-up questions.
 */
package com.wipro.bto.project.models;

import java.util.List;

/**
 * Answer of postChatbotQuery: the reply (HTML text) and the follow-up questions offered, all
 * encrypted.
 */
public class ChatbotQueryRes {
    private String _response;
    /**
     * The getter hands back the stored list itself, not a copy, so edits made through it change
     * this object; it is null if never set.
     */
    private List<String> _questions;

    public String get_response() {
        return _response;
    }

    public void set_response(String _response) {
        this._response = _response;
    }

    public List<String> get_questions() {
        return _questions;
    }

    public void set_questions(List<String> _questions) {
        this._questions = _questions;
    }
}
