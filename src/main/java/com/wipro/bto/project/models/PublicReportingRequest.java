package com.wipro.bto.project.models;

/**
 * Request body of submitReport. Its caller (PublicReportingActivity) is missing, so no member is known.
 */
public class PublicReportingRequest {
}
