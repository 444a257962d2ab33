/*
 * Backs one check-box row: the label and its ticked state, which starts false, so a new row is
 * unticked until setSelected(true) is called.
 */
package com.wipro.bto.project.models;

/**
 * One allergy or comorbidity row: the decrypted name and whether its check box is ticked.
 */
public class VaccineAllergies {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
