package com.wipro.bto.project.models;

/**
 * Graph responseStatus of an attendee; no member is read.
 */
public class Statuss {
}
