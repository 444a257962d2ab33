/*
 * Holds one question with its two possible answers, each answer having a label, response id,
 * next-question value and colour flag, plus a status flag and message. It is Serializable so
 * QuestionDetails can put it into a fragment arguments Bundle with putSerializable and read it
 * back after recreation. QuestionDetails passes the question, both labels and both colour flags
 * through decrypt before showing them.
 */
package com.wipro.bto.project.models;

import java.io.Serializable;

public class QuestionsModel implements Serializable {
    private String _neg_color = "";
    private String _neg_next_ques = "";
    private String _negative_response_id = "";
    private String _negative_rsp = "";
    /**
     * Unlike every other field this one has no initializer, so get_pos_color returns null until
     * set_pos_color is called. QuestionDetails decrypts this value each time cb1 is checked.
     */
    private String _pos_color;
    private String _pos_next_ques = "";
    private String _positive_response_id = "";
    private String _positive_rsp = "";
    private String _question = "";
    private String _status_flag = "";
    private String _status_msg = "";
    private String question_id = "";

    public String getQuestion_id() {
        return question_id;
    }

    /**
     * QuestionDetails compares the decrypted value with "0" and "1", ignoring case, to choose the
     * negative box's background.
     */
    public String get_neg_color() {
        return _neg_color;
    }

    public String get_neg_next_ques() {
        return _neg_next_ques;
    }

    public String get_negative_response_id() {
        return _negative_response_id;
    }

    public String get_negative_rsp() {
        return _negative_rsp;
    }

    /**
     * When this returns null, it reaches decrypt in QuestionDetails as is, while the other getters
     * return an empty string until set.
     */
    public String get_pos_color() {
        return _pos_color;
    }

    public String get_pos_next_ques() {
        return _pos_next_ques;
    }

    public String get_positive_response_id() {
        return _positive_response_id;
    }

    public String get_positive_rsp() {
        return _positive_rsp;
    }

    public String get_question() {
        return _question;
    }

    public String get_status_flag() {
        return _status_flag;
    }

    public String get_status_msg() {
        return _status_msg;
    }



    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void set_neg_color(String _neg_color) {
        this._neg_color = _neg_color;
    }

    public void set_neg_next_ques(String _neg_next_ques) {
        this._neg_next_ques = _neg_next_ques;
    }

    public void set_negative_response_id(String _negative_response_id) {
        this._negative_response_id = _negative_response_id;
    }

    public void set_negative_rsp(String _negative_rsp) {
        this._negative_rsp = _negative_rsp;
    }

    public void set_pos_color(String _pos_color) {
        this._pos_color = _pos_color;
    }

    public void set_pos_next_ques(String _pos_next_ques) {
        this._pos_next_ques = _pos_next_ques;
    }

    public void set_positive_response_id(String _positive_response_id) {
        this._positive_response_id = _positive_response_id;
    }

    public void set_positive_rsp(String _positive_rsp) {
        this._positive_rsp = _positive_rsp;
    }

    public void set_question(String _question) {
        this._question = _question;
    }

    public void set_status_flag(String _status_flag) {
        this._status_flag = _status_flag;
    }

    public void set_status_msg(String _status_msg) {
        this._status_msg = _status_msg;
    }


}
