/*
 * Keeps two parallel groups of seven string settings, one prefixed BAND_ and one VACCINE_, each
 * with a base URL, an endpoint, access token, auth and basic auth values, an init vector and a
 * subscription key. Every field is public and also has a getter and setter, so code can read or
 * change it either way, and both routes hit the same storage with no validation.
 */
package com.wipro.bto.project.models;

public class ExternalAPIDetails {
    /**
     * The fields start null; nothing here fills them, so any value comes from a setter, a direct
     * assignment or a reflective mapper.
     */
    public String BAND_ACCESSTOKEN;
    public String BAND_AUTH;
    /**
     * Base URL and endpoint are stored separately and never joined here, so nothing in this class
     * normalizes the slashes between them.
     */
    public String BAND_BASE_URL;
    public String BAND_BASICAUTH;
    public String BAND_ENDPOINT;
    public String BAND_INITVECTOR;
    public String BAND_OCP_APIM_SUBSCRIPTION_KEY;
    /**
     * The VACCINE_ group mirrors the BAND_ group suffix for suffix; a setting added to one group
     * needs its matching field and accessors in the other to keep them parallel.
     */
    public String VACCINE_ACCESSTOKEN;
    public String VACCINE_AUTH;
    public String VACCINE_BASE_URL;
    public String VACCINE_BASICAUTH;
    public String VACCINE_ENDPOINT;
    public String VACCINE_INITVECTOR;
    public String VACCINE_OCP_APIM_SUBSCRIPTION_KEY;

    /**
     * Getters return the field as it stands, so a direct write to the public field is seen at
     * once.
     */
    public String getBAND_ACCESSTOKEN() {
        return BAND_ACCESSTOKEN;
    }

    public String getBAND_AUTH() {
        return BAND_AUTH;
    }

    public String getBAND_BASE_URL() {
        return BAND_BASE_URL;
    }

    public String getBAND_BASICAUTH() {
        return BAND_BASICAUTH;
    }

    public String getBAND_ENDPOINT() {
        return BAND_ENDPOINT;
    }

    public String getBAND_INITVECTOR() {
        return BAND_INITVECTOR;
    }

    public String getBAND_OCP_APIM_SUBSCRIPTION_KEY() {
        return BAND_OCP_APIM_SUBSCRIPTION_KEY;
    }

    public String getVACCINE_ACCESSTOKEN() {
        return VACCINE_ACCESSTOKEN;
    }

    public String getVACCINE_AUTH() {
        return VACCINE_AUTH;
    }

    public String getVACCINE_BASE_URL() {
        return VACCINE_BASE_URL;
    }

    public String getVACCINE_BASICAUTH() {
        return VACCINE_BASICAUTH;
    }

    public String getVACCINE_ENDPOINT() {
        return VACCINE_ENDPOINT;
    }

    public String getVACCINE_INITVECTOR() {
        return VACCINE_INITVECTOR;
    }

    public String getVACCINE_OCP_APIM_SUBSCRIPTION_KEY() {
        return VACCINE_OCP_APIM_SUBSCRIPTION_KEY;
    }

    /**
     * Setters store the given string unchanged, including null or empty values, and overwrite any
     * earlier value.
     */
    public void setBAND_ACCESSTOKEN(String BAND_ACCESSTOKEN) {
        this.BAND_ACCESSTOKEN = BAND_ACCESSTOKEN;
    }

    public void setBAND_AUTH(String BAND_AUTH) {
        this.BAND_AUTH = BAND_AUTH;
    }

    public void setBAND_BASE_URL(String BAND_BASE_URL) {
        this.BAND_BASE_URL = BAND_BASE_URL;
    }

    public void setBAND_BASICAUTH(String BAND_BASICAUTH) {
        this.BAND_BASICAUTH = BAND_BASICAUTH;
    }

    public void setBAND_ENDPOINT(String BAND_ENDPOINT) {
        this.BAND_ENDPOINT = BAND_ENDPOINT;
    }

    public void setBAND_INITVECTOR(String BAND_INITVECTOR) {
        this.BAND_INITVECTOR = BAND_INITVECTOR;
    }

    public void setBAND_OCP_APIM_SUBSCRIPTION_KEY(String BAND_OCP_APIM_SUBSCRIPTION_KEY) {
        this.BAND_OCP_APIM_SUBSCRIPTION_KEY = BAND_OCP_APIM_SUBSCRIPTION_KEY;
    }

    public void setVACCINE_ACCESSTOKEN(String VACCINE_ACCESSTOKEN) {
        this.VACCINE_ACCESSTOKEN = VACCINE_ACCESSTOKEN;
    }

    public void setVACCINE_AUTH(String VACCINE_AUTH) {
        this.VACCINE_AUTH = VACCINE_AUTH;
    }

    public void setVACCINE_BASE_URL(String VACCINE_BASE_URL) {
        this.VACCINE_BASE_URL = VACCINE_BASE_URL;
    }

    public void setVACCINE_BASICAUTH(String VACCINE_BASICAUTH) {
        this.VACCINE_BASICAUTH = VACCINE_BASICAUTH;
    }

    public void setVACCINE_ENDPOINT(String VACCINE_ENDPOINT) {
        this.VACCINE_ENDPOINT = VACCINE_ENDPOINT;
    }

    public void setVACCINE_INITVECTOR(String VACCINE_INITVECTOR) {
        this.VACCINE_INITVECTOR = VACCINE_INITVECTOR;
    }

    public void setVACCINE_OCP_APIM_SUBSCRIPTION_KEY(String VACCINE_OCP_APIM_SUBSCRIPTION_KEY) {
        this.VACCINE_OCP_APIM_SUBSCRIPTION_KEY = VACCINE_OCP_APIM_SUBSCRIPTION_KEY;
    }
}
