// Stand-in for the Easemob helpdesk SDK conversation (com.hyphenate.chat.Conversation).
package com.hyphenate.chat;

public class Conversation {
    private final String conversationId;
    private int unreadCount;

    public Conversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    /**
     * Always 0 here, as no messages arrive; the SDK counts unread received messages.
     */
    public int unreadMessagesCount() {
        return unreadCount;
    }

    public void markAllMessagesAsRead() {
        unreadCount = 0;
    }
}
