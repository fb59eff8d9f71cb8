/*
 * Reads and writes the service-desk account in a private SharedPreferences file, through a lazily
 * created singleton bound to the App instance.
 */
package com.melderel.smartbed.util.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.melderel.smartbed.App;

/**
 * Settings of the customer-service chat: the IM number of the service desk the app talks to.
 */
public class Preferences {

    public static final String PREFERENCE_NAME = "helpdesk_preferences";
    public static final String KEY_CUSTOMER_ACCOUNT = "customer_account";
    public static final String DEFAULT_CUSTOMER_ACCOUNT = "kefuchannelimid";

    private static Preferences instance;

    private final SharedPreferences preferences;

    private Preferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(App.getInstance());
        }
        return instance;
    }

    public String getCustomerAccount() {
        // Falls back to DEFAULT_CUSTOMER_ACCOUNT until setCustomerAccount has stored a value.
        return preferences.getString(KEY_CUSTOMER_ACCOUNT, DEFAULT_CUSTOMER_ACCOUNT);
    }

    public void setCustomerAccount(String account) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new account.
        preferences.edit().putString(KEY_CUSTOMER_ACCOUNT, account).apply();
    }
}
