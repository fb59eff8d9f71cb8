/*
 * Remote-control screen for a bed frame: each touch listener on a control image passes its raw
 * MotionEvent to a matching ArchBedCtrlPresenter method. The presenter is created in onCreate,
 * asked to send the device id on every resume and told to disconnect on destroy. Leaving through
 * the toolbar or the back key first opens MainActivity when AppConstants.CONNECT_FLAG is 0, then
 * finishes.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melderel.smartbed.R;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import com.melderel.smartbed.presenter.ArchBedCtrlPresenter;

@ContentView(R.layout.activity_archbedctrl)
public class ArchBedCtrlActivity extends BaseActivity {
    public static final String TAG = "ArchBedCtrlActivity";
    @ViewInject(R.id.tb_archbedctrl_toolbar)
    public Toolbar toolbar;

    /**
     * Assigned in onCreate; onResume, onDestroy and every touch handler dereference it, so it must
     * be set before they run.
     */
    public ArchBedCtrlPresenter bedController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With CONNECT_FLAG 0, MainActivity is started before finishing so the user lands
                // there; any other value only closes this screen.
                if (AppConstants.CONNECT_FLAG == 0)
                    startActivity(new Intent(ArchBedCtrlActivity.this, MainActivity.class));
                ArchBedCtrlActivity.this.finish();
            }
        });
        bedController = new ArchBedCtrlPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from another screen sends the
        // device id again.
        bedController.sendDeviceId();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bedController.disconnect();
    }

    @Event(type = View.OnTouchListener.class, value = R.id.iv_archctrl_foot_up)
    private boolean footUp(View v, MotionEvent event) {
        bedController.onTouchFlag4(event);
        // Returning true consumes ACTION_DOWN; Android only delivers the later MOVE and UP events
        // of a gesture to a listener that consumed the down, so press-and-release handling in the
        // presenter depends on it.
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.iv_archctrl_foot_down)
    private boolean footDown(View v, MotionEvent event) {
        bedController.onTouchFlag8(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.iv_archctrl_head_down)
    private boolean headDown(View v, MotionEvent event) {
        bedController.onTouchFlag2(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.iv_archctrl_head_up)
    private boolean headUp(View v, MotionEvent event) {
        bedController.onTouchFlag1(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.iv_archctrl_flat)
    private boolean flat(View v, MotionEvent event) {
        bedController.onTouchFlag134217728(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.iv_archctrl_zerog)
    private boolean zerog(View v, MotionEvent event) {
        bedController.onTouchFlag4096(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.iv_archctrl_memory)
    private boolean memory(View v, MotionEvent event) {
        bedController.onTouchFlag1073741824(event);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConstants.CONNECT_FLAG == 0)
                    startActivity(new Intent(this, MainActivity.class));
            ArchBedCtrlActivity.this.finish();
        }
        // After finish is requested, the key still falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
