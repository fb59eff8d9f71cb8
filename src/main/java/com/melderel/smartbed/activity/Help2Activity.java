/*
 * Help menu with three entries. Online chat opens ChatWebActivity, the help web entry opens
 * Help3Activity or HelpActivity depending on smart mode, and feedback opens FeedbackActivity.
 * Views are bound through xUtils @ViewInject and clicks through @Event annotations. A Handler that
 * holds the activity weakly is created along with the activity, and an EventBus subscriber method
 * is declared with an empty body.
 */
package com.melderel.smartbed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.AppUser;
import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.entity.v2.AppUser2;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.ClickUtils;
import com.melderel.smartbed.biz.v2.AppUser2Model;
import unnamed.SmartBedUtils;
import com.melderel.smartbed.biz.AppUserModel;

@ContentView(R.layout.activity_help2)
public class Help2Activity extends BaseActivity {

    public static final String TAG = "Help2Activity";

    @ViewInject(R.id.tb_hellplist_toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.tv_unread)
    public TextView unreadView;

    public AppUser2 appUserV2;
    public AppUser appUser;
    public AppUserModel listHelper;
    public AppUser2Model dataHelper;
    public Realm realm;
    public String helpUrl, helpTitle;
    /**
     * Built during field initialization, so it refers to this activity from construction onward.
     */
    public ActivityHandler handler = new ActivityHandler(this);
    public boolean useHelp3;

    public class ActivityHandler extends Handler {
        /**
         * The weak reference lets a queued message outlive the activity without keeping the
         * activity reachable.
         */
        public WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    // Messages that arrive after finish() has been called are dropped before the
                    // switch.
                    if (activity.isFinishing()) {
                        return;
                    }

                    switch (msg.what) {
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Event(R.id.linear_chatweb)
    private void onlineChat(View view) {
        // The unread badge is hidden before the fast-click check, so even a suppressed tap clears
        // it.
        unreadView.setVisibility(View.GONE);
        // The rate limit is keyed by an id, so only rapid repeats checked against that same id are
        // suppressed.
        if (ClickUtils.isFastClick(R.id.go_chat)) {
            return;
        }
        startActivity(new Intent(this, ChatWebActivity.class));
    }

    @Event(R.id.linear_web)
    private void openWeb(View view) {
        // Smart mode is read again on each tap, so a change made since onCreate still picks the
        // matching help page.
        if (SmartBedUtils.isSmartModeEnabled(this)) {
            startActivity(new Intent(this, Help3Activity.class));
        } else {
            startActivity(new Intent(this, HelpActivity.class));
        }
    }

    @Event(R.id.linear_feedback)
    private void help(View view) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);// 设置返回键图标
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Captured once at creation, whereas openWeb reads the setting afresh on each tap.
        useHelp3 = SmartBedUtils.isSmartModeEnabled(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {

    }
}
