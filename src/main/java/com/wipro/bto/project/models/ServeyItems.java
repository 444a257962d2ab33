/*
 * Describes one selectable row with an integer id, a title and a selection flag, all set together
 * by the sole constructor.
 */
package com.wipro.bto.project.models;

public class ServeyItems {
    /**
     * These fields are public, so callers can change them directly as well as through the setters.
     */
    public int id = 0;
    public String serveyTitle = "";
    public boolean isSelectedRow = false;

    /**
     * This is the only constructor and it needs all three values, so the class has no no-argument
     * constructor.
     */
    public ServeyItems(int id, String serveyTitle, boolean isSelectedRow) {
        this.id = id;
        this.serveyTitle = serveyTitle;
        this.isSelectedRow = isSelectedRow;
    }

    public int getId() {
        return id;
    }

    public String getServeyTitle() {
        return serveyTitle;
    }

    public boolean isSelectedRow() {
        return isSelectedRow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelectedRow(boolean selectedRow) {
        isSelectedRow = selectedRow;
    }

    public void setServeyTitle(String serveyTitle) {
        this.serveyTitle = serveyTitle;
    }
}
