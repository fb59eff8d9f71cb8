// Stand-in for the Easemob helpdesk SDK client (com.hyphenate.chat.ChatClient). There is no chat
// server here: accounts are kept in memory, and callbacks come on a worker thread as in the SDK.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatClient {
    /** error code of a register call for an existing user */
    public static final int USER_ALREADY_EXIST = 203;

    private static final ChatClient INSTANCE = new ChatClient();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<String, String> accounts = new HashMap<>();
    private final ChatManager chatManager = new ChatManager();
    private volatile String currentUser;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String currentUserName() {
        return currentUser;
    }

    public void register(final String username, final String password, final Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                boolean exists;
                synchronized (accounts) {
                    exists = accounts.containsKey(username);
                    if (!exists) {
                        accounts.put(username, password);
                    }
                }
                if (exists) {
                    callback.onError(USER_ALREADY_EXIST, "user already exist");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    public void login(final String username, final String password, final Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Any password succeeds and an unknown name is added, unlike the SDK, whose server
                // checks the account and reports failures through onError.
                synchronized (accounts) {
                    if (!accounts.containsKey(username)) {
                        accounts.put(username, password);
                    }
                }
                currentUser = username;
                callback.onSuccess();
            }
        });
    }

    /**
     * unbindToken is ignored here, whereas the SDK uses it to unbind the push token.
     */
    public void logout(boolean unbindToken, final Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
