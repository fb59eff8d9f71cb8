package com.melderel.smartbed.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

/**
 * Base of the app's screens: injects the @ContentView layout, @ViewInject views and @Event
 * handlers, and keeps the screen registered on the EventBus from onCreate to onDestroy.
 * Screens receive MessageEvents through requestData.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives every MessageEvent posted while the screen exists. Screens override it to act on
     * the event types they care about.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
    }
}
