package com.melderel.smartbed.util.chat.activity;

import com.melderel.smartbed.activity.ChatWebActivity;

/**
 * Customer-service chat screen the helpdesk intent opens. The app's service desk is the web chat
 * of ChatWebActivity, which this screen shows as is.
 */
public class ChatActivity extends ChatWebActivity {
}
