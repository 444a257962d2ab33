/*
 * Request pair of a question id and a user id, both unchecked strings that stay null until set.
 */
package com.wipro.bto.project.models;

public class QuestionsInput {
    private String _question_id;
    private String _user_id;

    public String get_question_id() {
        return _question_id;
    }

    public String get_user_id() {
        return _user_id;
    }

    public void set_question_id(String _question_id) {
        this._question_id = _question_id;
    }

    public void set_user_id(String _user_id) {
        this._user_id = _user_id;
    }
}
