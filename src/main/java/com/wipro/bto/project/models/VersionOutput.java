/*
 * Mutable holder for app version details (app, version, install flag, message, update time and
 * URL), all kept as strings and reached through plain getters and setters.
 */
package com.wipro.bto.project.models;

public class VersionOutput {

    private String app;
    private String app_version;
    /**
     * Held as a String, so callers compare text rather than a boolean.
     */
    private String force_fully_install;
    private String msg;
    private String updatedOn;
    private String url;

    public String getApp() {
        return app;
    }

    /**
     * Accessor names keep the underscores, as in getApp_version and getForce_fully_install.
     */
    public String getApp_version() {
        return app_version;
    }

    public String getForce_fully_install() {
        return force_fully_install;
    }

    public String getMsg() {
        return msg;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public String getUrl() {
        return url;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setForce_fully_install(String force_fully_install) {
        this.force_fully_install = force_fully_install;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public VersionOutput() {

    }
}
