/*
 * Holds four strings for a submission: an ad id, a response id, a source id and a status flag,
 * each with a getter and setter.
 */
package com.wipro.bto.project.models;

public class SelfDeclarationSubmitNew {
    private String _ad_id;
    private String _response_id;
    private String _source_id;
    /**
     * The status flag is a free string; no allowed values are checked here, so any text passes
     * through.
     */
    private String _status_flag;

    public String get_ad_id() {
        return _ad_id;
    }

    public String get_response_id() {
        return _response_id;
    }

    public String get_source_id() {
        return _source_id;
    }

    public String get_status_flag() {
        return _status_flag;
    }

    public void set_ad_id(String _ad_id) {
        this._ad_id = _ad_id;
    }

    public void set_response_id(String _response_id) {
        this._response_id = _response_id;
    }

    public void set_source_id(String _source_id) {
        this._source_id = _source_id;
    }

    public void set_status_flag(String _status_flag) {
        this._status_flag = _status_flag;
    }
}
