package com.wipro.bto.project.models;

/**
 * Graph physicalAddress of a room; no member is read.
 */
public class Address {
}
