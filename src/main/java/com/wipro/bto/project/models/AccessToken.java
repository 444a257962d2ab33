/*
 * Carries the fields of a token answer as read-only values: there are no setters, so each getter
 * returns null until the private fields are filled from outside.
 */
package com.wipro.bto.project.models;

/**
 * OAuth 2.0 token answer of getAccesstoken (Microsoft identity platform token endpoint).
 * No caller reads it yet (the AD login screen is missing); access_token is the Graph bearer token.
 */
public class AccessToken {

    private String token_type;
    private String scope;
    /**
     * The two lifetimes are boxed Integers, so an absent value reads as null rather than zero, and
     * unboxing it into an int would throw.
     */
    private Integer expires_in;
    private Integer ext_expires_in;
    private String access_token;
    private String refresh_token;
    private String id_token;

    public String getToken_type() {
        return token_type;
    }

    public String getScope() {
        return scope;
    }

    public Integer getExpires_in() {
        return expires_in;
    }

    public Integer getExt_expires_in() {
        return ext_expires_in;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getId_token() {
        return id_token;
    }
}
