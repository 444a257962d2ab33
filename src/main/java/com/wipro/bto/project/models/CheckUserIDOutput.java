/*
 * Exposes four strings through getters only; with no setter or constructor assigning them, they
 * stay null unless filled reflectively, as a JSON deserializer does.
 */
package com.wipro.bto.project.models;

public class CheckUserIDOutput {

    private String _emp_type;
    private String _phoneno;
    private String emp_ad_;
    private String user_id_;

    public String getEmp_ad_() {
        return emp_ad_;
    }

    public String getUser_id_() {
        return user_id_;
    }

    public String get_emp_type() {
        return _emp_type;
    }

    public String get_phoneno() {
        return _phoneno;
    }
}
