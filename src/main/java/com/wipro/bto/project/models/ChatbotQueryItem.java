/*
 * A mutable record with public fields and defaults: three false flags, position zero, empty title.
 */
package com.wipro.bto.project.models;

public class ChatbotQueryItem {
    public boolean isSender = false;
    public boolean isQuestion = false;
    public boolean isReceiver = false;
    public int currentPosition = 0;
    public String titleMsg = "";
}
