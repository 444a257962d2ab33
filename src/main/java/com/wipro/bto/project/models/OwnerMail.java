/*
 * Wraps one OrganiserEmail under the emailAddress property, adding one level of nesting around the
 * address object.
 */
package com.wipro.bto.project.models;

public class OwnerMail {
    private OrganiserEmail emailAddress;

    public OrganiserEmail getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(OrganiserEmail emailAddress) {
        this.emailAddress = emailAddress;
    }
}
