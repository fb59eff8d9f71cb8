/*
 * Hosts an OnlineFragment in the chat frame and sends both the toolbar arrow and the system back
 * button through that fragment's WebView history. Each handler goes back one page while the
 * WebView can; otherwise it leaves the screen. The handlers call getWebView() on webFragment,
 * which addOnlineFragment assigns during onCreate.
 */
package com.melderel.smartbed.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.OnlineFragment;

public class ChatWebActivity extends AppCompatActivity {
    public OnlineFragment webFragment;

    /**
     * When there is no history, the toolbar path calls finish() directly, whereas onBackPressed
     * defers to super.
     */
    private void goBackOrFinish(View view) {
        if (webFragment.getWebView().canGoBack()) {
            webFragment.getWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_web);

        Toolbar toolbar = findViewById(R.id.tb_chat_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(this::goBackOrFinish);

        // getColor(int, Theme) exists only from API 23, so the tint is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bt_bg1, getTheme()));
        }

        addOnlineFragment();
    }

    public void addOnlineFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        webFragment = new OnlineFragment();
        // The package name is used as the fragment tag. commit() schedules the transaction, so the
        // fragment attaches after onCreate returns.
        transaction.add(R.id.chat_frame, webFragment, this.getPackageName());
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (webFragment.getWebView().canGoBack()) {
            webFragment.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
