/*
 * Lets the user pick one of two options. Each choice stores 1 or 2 under "smart" in SPUtils and
 * opens LoginActivity, and onCreate resets the value to -1 until a choice is made. A third link
 * opens a web page through AuthNavigator, guarded against fast repeat clicks. EventBus events of
 * type 153 become Handler message 101, which calls AuthNavigator.navigate while the activity still
 * exists and is not finishing. initServices initialises JPush and then submits an alias action to
 * TagAliasOperatorHelper.
 */
package com.melderel.smartbed.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.melderel.smartbed.R;
import com.melderel.smartbed.entity.MessageEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AuthNavigator;
import unnamed.ClickUtils;
import com.melderel.smartbed.util.SPUtils;
import com.melderel.smartbed.util.jpush.message.TagAliasOperatorHelper;

@ContentView(R.layout.activity_checkv)
public class ChooseActivity extends BaseActivity {
    /**
     * Created during construction on the main thread, so handleMessage runs on the main looper.
     */
    public MessageHandler handler = new MessageHandler(this);

    @ViewInject(R.id.had_v1)
    public TextView v1Text;
    @ViewInject(R.id.had_v2)
    public Button v2Button;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks that neither option has been chosen on this visit.
        SPUtils.put(this, "smart", -1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Jpush连接初始化
    public void initServices() {
        try {
            // Each init has its own try block, so a JPush failure does not skip the TagAliasOperatorHelper
            // setup below.
            JPushInterface.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The bean goes to the singleton helper together with the helper's shared sequence
            // value. What action 3 does is decided inside the helper.
            TagAliasOperatorHelper.TagAliasBean pushConfig = new TagAliasOperatorHelper.TagAliasBean();
            pushConfig.alias = "";
            pushConfig.isAliasAction = true;
            pushConfig.action = 3;
            TagAliasOperatorHelper.getInstance().handleAction(this, TagAliasOperatorHelper.sequence, pushConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 收到Message消息回调
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent messageEvent) {
        // Only type 153 is handled. Navigation is posted as message 101 rather than run here, so
        // the handler's liveness and finishing checks apply first.
        if (messageEvent.getEventType() == 153) {
            try {
                Message msg = Message.obtain();
                msg.what = 101;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

//================================================================================
// Event bindings
//================================================================================

    @Event(R.id.had_v1)
    private void selectOne(View view) {
        SPUtils.put(this, "smart", 1);
        startActivity(new Intent(ChooseActivity.this, LoginActivity.class));
    }

    @Event(R.id.had_v2)
    private void selectTwo(View view) {
        SPUtils.put(this, "smart", 2);
        startActivity(new Intent(ChooseActivity.this, LoginActivity.class));
    }

    @Event(R.id.tv_final_choose)
    private void goWeb(View view) {
        // A repeated tap that isFastClick reports for this id is dropped, so the web page is not
        // opened twice.
        if (ClickUtils.isFastClick(R.id.tv_final_choose)) {
            return;
        }

        AuthNavigator.openWeb(this);
    }
//================================================================================

    public static void performAction(ChooseActivity activity) {
        activity.launchCheck();
    }

    public final void launchCheck() {
        AuthNavigator.navigate(this);
    }

    public class MessageHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // The weak reference is cleared once the activity is collected, and then the message
            // is ignored.
            if (activity == null) return;

            try {
                // Prevents navigation from starting off a screen that is already closing.
                if (activity.isFinishing()) return;
                if (msg.what == 101) performAction(ChooseActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
