/*
 * Bed remote-control host screen: on each resume BedController3 works out the bed type and calls
 * setBedType with a code, which swaps the matching remote fragment into R.id.fl_remote. The
 * presenter also reports back through IBedCtrl2View with toasts, a loading dialog and a
 * session-expired dialog that resets the device and returns to login. EventBus MessageEvents go to
 * the presenter on the main thread; the presenter disconnects on every pause and closes its Realm
 * on destroy. Leaving goes to MainActivity in a way chosen by AppConstants.CONNECT_FLAG.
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
import com.melderel.smartbed.activity.fragment.remote.DoubleStarFragment;
import com.melderel.smartbed.activity.fragment.remote.LoveNW1Fragment;
import com.melderel.smartbed.activity.fragment.remote.LoveNW2Fragment;
import com.melderel.smartbed.activity.fragment.remote.LoveNW3Fragment;
import com.melderel.smartbed.activity.fragment.remote.Remote1040Fragment;
import com.melderel.smartbed.activity.fragment.remote.Remote1Fragment;
import com.melderel.smartbed.activity.fragment.remote.Remote2Fragment;
import com.melderel.smartbed.activity.fragment.remote.Remote3510Fragment;
import com.melderel.smartbed.activity.fragment.remote.Remote4192Fragment;
import com.melderel.smartbed.activity.fragment.remote.Remote639Fragment;
import com.melderel.smartbed.activity.fragment.remote.Sfd2ForSecondFragment;
import com.melderel.smartbed.activity.fragment.remote.Sfd2Fragment;
import com.melderel.smartbed.activity.fragment.remote.YFNTFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

import unnamed.AppConstants;
import unnamed.BedController3;
import com.melderel.smartbed.view.IBedCtrl2View;
import unnamed.DialogHelper;
import com.melderel.smartbed.util.SPUtils;
import unnamed.SmartBedUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_bedctrl2)
public class BedCtrl2Activity extends BaseActivity implements IBedCtrl2View {
    /**
     * Each setBedType call assigns a fresh instance only to the field of the chosen code, so the
     * other fields keep whatever they last held.
     */
    public Remote2Fragment remote2Fragment;
    public Remote1Fragment remote1Fragment;
    public Remote639Fragment remote639Fragment;
    public Remote1040Fragment remote1040Fragment;
    public ContourFragment contourFragment;
    public Sfd2Fragment sfd2Fragment;
    public Sfd2ForSecondFragment sfd2SecondFragment;
    public YFNTFragment yfntFragment;
    public Remote4192Fragment remote4192Fragment;
    public DoubleStarFragment doubleStarFragment;
    public LoveNW1Fragment loveNw1Fragment;
    public LoveNW2Fragment loveNw2Fragment;
    public LoveNW3Fragment loveNw3Fragment;
    public Remote3510Fragment remote3510Fragment;
    /**
     * Created in onCreate and used by every lifecycle callback below and by requestData.
     */
    public BedController3 presenter;


    /**
     * The key, state and bulb callbacks of IBedCtrl2View have empty bodies in this activity.
     */
    @Override
    public void showKeyA() {
    }

    @Override
    public void updateState(int bedStatus) {
    }

    @Override
    public void showKeyB() {
    }

    @Override
    public void bulbOn() {
    }

    @Override
    public void bulbOff() {
    }

    @Override
    public void showKeyC() {
    }


    public final void returnToLogin() {
        // Stores 2 under the "smart" preference key, then starts login in a cleared task so back
        // cannot return here.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    public final void navigateToChoose() {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showError() {
        // On confirm, the presenter resets the device before the login screen replaces the whole
        // task.
        DialogHelper.showInfoShortWithCallback(this,
                "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.resetDevice();
                        returnToLogin();
                    }
                });
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }
    @Override
    public void showToast(String message) {
        // Any exception from showing the toast is printed rather than passed back to the presenter
        // that called this.
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setBedType(int remoteCtrl) {
        //切换fragment
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Codes are matched by exact value: 29 gives Remote639Fragment, 27 and 99 both give
        // Remote2Fragment, and an unlisted code such as 25 falls to ContourFragment.
        switch (remoteCtrl) {
            case 29:
                transaction.replace(R.id.fl_remote, this.remote639Fragment = new Remote639Fragment());
                break;
            case 30:
                transaction.replace(R.id.fl_remote, this.remote1040Fragment = new Remote1040Fragment());
                break;
            case 31:
                transaction.replace(R.id.fl_remote, this.sfd2SecondFragment = new Sfd2ForSecondFragment());
                break;
            case 24:
                transaction.replace(R.id.fl_remote, this.yfntFragment = new YFNTFragment());
                break;
            case 100:
                transaction.replace(R.id.fl_remote, this.remote4192Fragment = new Remote4192Fragment());
                break;
            case 101:
                transaction.replace(R.id.fl_remote, remote3510Fragment = new Remote3510Fragment());
                break;
            case 28:
                transaction.replace(R.id.fl_remote, this.sfd2Fragment = new Sfd2Fragment());
                break;
            case 26:
                transaction.replace(R.id.fl_remote, this.doubleStarFragment = new DoubleStarFragment());
                break;
            case 21:
                transaction.replace(R.id.fl_remote, loveNw1Fragment = new LoveNW1Fragment());
                break;
            case 22:
                transaction.replace(R.id.fl_remote, loveNw2Fragment = new LoveNW2Fragment());
                break;
            case 23:
                transaction.replace(R.id.fl_remote, loveNw3Fragment = new LoveNW3Fragment());
                break;
            case 0:
                transaction.replace(R.id.fl_remote, remote1Fragment = new Remote1Fragment());
                break;
            case 27:
                transaction.replace(R.id.fl_remote, remote2Fragment = new Remote2Fragment());
                break;
            case 99: {
                transaction.replace(R.id.fl_remote, remote2Fragment = new Remote2Fragment());
                break;
            }
            default:
                transaction.replace(R.id.fl_remote, contourFragment = new ContourFragment());
                break;
        }
        // commit is asynchronous; the new fragment is attached when the fragment manager next runs
        // pending transactions, not before this method returns.
        transaction.commit();
    }

    @Override
    public void hintMsg(String s) {
        ToastUtils.showStyledToast(this, "info", 0, s);
    }

    @Override
    public void hintNoDevice() {
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的床");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // MainActivity is started only when SmartBedUtils reports it is not already running,
            // so an existing instance is not duplicated; an exception from the check is printed
            // and the screen still finishes.
            if(!SmartBedUtils.isActivityRunning(this, MainActivity.class)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //toolbar
        Toolbar toolbar = findViewById(R.id.tb_bedtrl2_toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int sta = AppConstants.CONNECT_FLAG;
                // CONNECT_FLAG 0 starts MainActivity as the only activity of a new task, 2 starts
                // it only if it is not already running, and any other value only finishes this
                // screen.
                switch(sta) {
                    case 0:
                        Intent intentActionBar = new Intent(BedCtrl2Activity.this, MainActivity.class);
                        intentActionBar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentActionBar);
                        break;
                    case 2:
                        if(!SmartBedUtils.isActivityRunning(BedCtrl2Activity.this, MainActivity.class)) {
                            Intent intentActionBar1 = new Intent(BedCtrl2Activity.this, MainActivity.class);
                            intentActionBar1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intentActionBar1);
                        }
                        break;
                }
                BedCtrl2Activity.this.finish();
            }
        });
        presenter = new BedController3(this, this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Realm is closed only here, while disconnect happens on every pause.
        presenter.closeRealm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Follows the toolbar's case 0 path; for CONNECT_FLAG 2 the back key only finishes.
            if(AppConstants.CONNECT_FLAG == 0) {
                Intent intentActionBar = new Intent(this, MainActivity.class);
                intentActionBar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentActionBar);
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with applyBedType on resume, which runs the bed-type selection again and can
        // replace the remote fragment each time the screen comes back.
        presenter.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.applyBedType();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event){
        presenter.onMessageEvent(event);
    }
    @Override
    public void setBedTypeName(String s) {
        // Shows the loading dialog with empty text; hideLoading closes it.
        DialogHelper.showLoading(this,"");
    }
}
