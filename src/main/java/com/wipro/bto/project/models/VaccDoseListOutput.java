/*
 * Describes one dose entry: a dose id, vaccine id, vaccine name and vaccine date, each kept as an
 * unparsed string.
 */
package com.wipro.bto.project.models;

public class VaccDoseListOutput {
    private String _dose_id;
    private String _vaccine_id;
    private String _vaccine_name;
    /**
     * The date is text, so ordering or comparing doses by date needs the caller to parse it in a
     * known format first.
     */
    private String _vaccine_date;

    public String get_dose_id() {
        return _dose_id;
    }

    public String get_vaccine_date() {
        return _vaccine_date;
    }

    public String get_vaccine_id() {
        return _vaccine_id;
    }

    public String get_vaccine_name() {
        return _vaccine_name;
    }

    public void set_dose_id(String _dose_id) {
        this._dose_id = _dose_id;
    }

    public void set_vaccine_date(String _vaccine_date) {
        this._vaccine_date = _vaccine_date;
    }

    public void set_vaccine_id(String _vaccine_id) {
        this._vaccine_id = _vaccine_id;
    }

    public void set_vaccine_name(String _vaccine_name) {
        this._vaccine_name = _vaccine_name;
    }
}
