package com.wipro.bto.project.models;

/**
 * Answer of postBookAsAttendee; no caller exists, so no member is known.
 */
public class BookAsAttendeeOutput {
}
