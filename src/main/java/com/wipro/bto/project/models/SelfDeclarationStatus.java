/*
 * Wraps one boolean self declaration flag, which is false until set.
 */
package com.wipro.bto.project.models;

public class SelfDeclarationStatus {

    private boolean user_self_declaration_ad;

    /**
     * The accessor names omit the field's _ad suffix.
     */
    public boolean isUser_self_declaration() {
        return user_self_declaration_ad;
    }

    public void setUser_self_declaration(boolean user_self_declaration_ad) {
        this.user_self_declaration_ad = user_self_declaration_ad;
    }
}
