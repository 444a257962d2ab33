package com.wipro.bto.project.models;

/**
 * Request body of postChatbotQuery. Its caller (ChatbotAct) is missing, so no member is known.
 */
public class ChatbotQueryInput {
}
