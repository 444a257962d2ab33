package com.wipro.bto.project.models;

/**
 * Answer of ApisClient.doAdminLogin; no member is read anywhere.
 */
public class AdminLogin {
}
