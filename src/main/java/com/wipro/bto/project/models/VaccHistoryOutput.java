/*
 * Holds one vaccination history record: a transaction id, the employee user id, an rid, a vaccine
 * date and a status message, all strings.
 */
package com.wipro.bto.project.models;

public class VaccHistoryOutput {

    private String trnas_id;
    private String emp_user_id;

    public String getEmp_user_id() {
        return emp_user_id;
    }

    public String getTrnas_id() {
        return trnas_id;
    }

    public void setEmp_user_id(String emp_user_id) {
        this.emp_user_id = emp_user_id;
    }

    public void setTrnas_id(String trnas_id) {
        this.trnas_id = trnas_id;
    }

    private String _rid;
    private String _vaccine_date;



    public String get_rid() {
        return _rid;
    }

    public String get_vaccine_date() {
        return _vaccine_date;
    }

    public void set_rid(String _rid) {
        this._rid = _rid;
    }


    public void set_vaccine_date(String _vaccine_date) {
        this._vaccine_date = _vaccine_date;
    }



    /**
     * The status message is kept alongside the record data, so a single object carries both the
     * history values and any text describing the outcome.
     */
    private String _status_msg;

    public String get_status_msg() {
        return _status_msg;
    }


    public void set_status_msg(String _status_msg) {
        this._status_msg = _status_msg;
    }

}
