package com.melderel.smartbed.util.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;

/**
 * Helpers for customer-service chat messages.
 */
public class MessageHelper {

    /**
     * Routes the chat to the named skill group; with no name the desk picks the queue (null).
     */
    public static QueueIdentityInfo createQueueIdentity(String queueName) {
        if (TextUtils.isEmpty(queueName)) {
            return null;
        }
        return ContentFactory.createQueueIdentityInfo(null).queueName(queueName);
    }
}
