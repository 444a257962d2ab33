package com.wipro.bto.project.models;

/**
 * Error object of a getSchedule answer; only checked for null.
 */
public class Meeting_Error {
}
