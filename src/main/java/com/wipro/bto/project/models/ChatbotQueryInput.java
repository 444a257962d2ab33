/*
 * Plain holder for the two outgoing values; the setters store the given string unchanged, so
 * encryption happens before setting and nothing here rejects null.
 */
package com.wipro.bto.project.models;

/**
 * Request body of postChatbotQuery: the query text and the user, both encrypted.
 */
public class ChatbotQueryInput {
    private String _query;
    private String _user_id;

    public String get_query() {
        return _query;
    }

    public void set_query(String _query) {
        this._query = _query;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }
}
