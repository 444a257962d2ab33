/*
 * Declares a type with no fields or behaviour; its instances carry no data.
 */
package com.wipro.bto.project.models;

public class Organiser {
}
