/*
 * Carries a single new token string through a no-argument constructor and a getter/setter pair.
 */
package com.wipro.bto.project.models;

public class XAuthTokenResponse {
    private String new_x_auth_token;

    public XAuthTokenResponse() {

    }

    public String getNew_x_auth_token() {
        return new_x_auth_token;
    }

    public void setNew_x_auth_token(String new_x_auth_token) {
        this.new_x_auth_token = new_x_auth_token;
    }
}
