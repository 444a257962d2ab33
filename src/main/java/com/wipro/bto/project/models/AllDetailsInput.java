/*
 * Request input with a phone value, a geo code, an employee id and an employee name, each stored
 * and returned unchanged.
 */
package com.wipro.bto.project.models;

public class AllDetailsInput {
    private String _ad_phone;
    private String _geo_code;

    public String get_ad_phone() {
        return _ad_phone;
    }

    public void set_ad_phone(String _ad_phone) {
        this._ad_phone = _ad_phone;
    }

    public String getEmployeeAdId() {
        return employeeAdId;
    }

    public void setEmployeeAdId(String employeeAdId) {
        this.employeeAdId = employeeAdId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * These two fields sit after the methods that use them, which Java allows. Their accessors use
     * getX and setX naming rather than the get_ form used above.
     */
    private String employeeAdId;
    private String employeeName;

    public String get_geo_code() {
        return _geo_code;
    }

    public void set_geo_code(String _geo_code) {
        this._geo_code = _geo_code;
    }
}
