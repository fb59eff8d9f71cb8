/*
 * Shows a remote-control screen driven by a BedCtrlForMqttPresenter. The presenter is built in
 * onCreate, resumed on each onResume and released in onDestroy, and it picks the remote layout by
 * calling showRemote, which swaps a fragment into fl_remote. EventBus MessageEvents go straight to
 * the presenter. Page start and end are reported to MobclickAgent under TAG in onResume and
 * onPause.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.remote.ContourFragment;
import com.melderel.smartbed.activity.fragment.remote.Remote1040Fragment;
import com.melderel.smartbed.activity.fragment.remote.Remote639Fragment;
import com.melderel.smartbed.activity.fragment.remote.Sfd2ForSecondFragment;
import com.melderel.smartbed.entity.MessageEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

import unnamed.AppConstants;
import com.melderel.smartbed.view.IBedCtrlV1View;
import unnamed.ToastUtils;
import com.melderel.smartbed.presenter.BedCtrlForMqttPresenter;

@ContentView(R.layout.activity_bedctrl2)
public class BedCtrlForMqttActivity extends BaseActivity implements IBedCtrlV1View {

    /**
     * Created at the end of onCreate; onResume, onDestroy and requestData use it without a null
     * check.
     */
    public BedCtrlForMqttPresenter presenter;
    public Remote639Fragment remote639Fragment;
    public Remote1040Fragment remote1040Fragment;
    public ContourFragment contourFragment;
    public Sfd2ForSecondFragment sfd2ForSecondFragment;

    @Override
    public void showRemote(int type) {
        // The mapping differs from BedCtrl2Activity2: here type 28 shows Sfd2ForSecondFragment,
        // and type 31 has no case, so it falls to ContourFragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 29:
                ft.replace(R.id.fl_remote, remote639Fragment = new Remote639Fragment());
                break;
            case 30:
                ft.replace(R.id.fl_remote, remote1040Fragment = new Remote1040Fragment());
                break;
            case 28:
                ft.replace(R.id.fl_remote, sfd2ForSecondFragment = new Sfd2ForSecondFragment());
                break;
            default:
                ft.replace(R.id.fl_remote, contourFragment = new ContourFragment());
                break;
        }
        // A plain commit that runs later on the main thread, so showRemote has to be called before
        // the activity saves its state.
        ft.commit();
    }

    @Override
    public void hintMsg(String info) {
        ToastUtils.showStyledToast(this, "info", 0, info);
    }

    @Override
    public void hintNoDevice() {
        // Uses the same styled "info" toast as hintMsg, with a fixed message that no bed is in
        // use.
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的床");
    }


    @Override
    public void showToast(String message) {
        // Exceptions from the Toast call are caught and printed, so a presenter callback cannot
        // crash the screen here.
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_bedtrl2_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When CONNECT_FLAG is 0, MainActivity starts in a cleared task before this screen
                // finishes, as in BedCtrl2Activity2.
                if (AppConstants.CONNECT_FLAG == 0) {
                    Intent intent = new Intent(BedCtrlForMqttActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();

            }
        });
        presenter = new BedCtrlForMqttPresenter(this, BedCtrlForMqttActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only after super.onDestroy has run.
        presenter.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same path as the toolbar icon.
            if (AppConstants.CONNECT_FLAG == 0) {
                Intent intent = new Intent(BedCtrlForMqttActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started under the same TAG. Unlike the other
        // control screens, nothing is disconnected on pause.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Page tracking starts before the presenter resumes on each return to the foreground.
        presenter.resume();
    }

    /**
     * The page name passed to both MobclickAgent calls.
     */
    public static final String TAG = "BedCtrlForMqttActivity";

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        // EventBus delivers the event on the main thread, and it is passed to the presenter
        // unchanged.
        presenter.onMessageEvent(event);
    }
}
