package com.wipro.bto.project.models;

/**
 * Answer of postChatbotQuery. Its caller (ChatbotAct) is missing, so no member is known.
 */
public class ChatbotQueryRes {
}
