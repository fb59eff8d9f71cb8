/*
 * Shows a bed remote-control screen whose layout is chosen at run time. onCreate parses a
 * BindBedResult from the intent's "obj" JSON extra and builds a BedController4 presenter. Each
 * onResume hands that result to the presenter, which then drives the screen through the
 * IBedCtrl2View callbacks: setBedType swaps a remote fragment into fl_remote, and the loading,
 * toast and error callbacks give feedback. EventBus MessageEvents are forwarded to the presenter,
 * and every later lifecycle step uses the presenter that onCreate created.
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
import com.melderel.smartbed.entity.BindBedResult;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

import unnamed.AppConstants;
import org.xutils.common.util.LogUtil;
import com.melderel.smartbed.view.IBedCtrl2View;
import unnamed.ToastUtils;
import com.melderel.smartbed.util.JsonHelp;
import com.melderel.smartbed.util.SPUtils;
import unnamed.DialogHelper;
import unnamed.BedController4;

@ContentView(R.layout.activity_bedctrl2)
public class BedCtrl2Activity2 extends BaseActivity implements IBedCtrl2View {

    /**
     * Assigned once at the end of onCreate; the lifecycle methods and the error dialog call it
     * without a null check, so it must exist before onResume, onPause or onDestroy run.
     */
    public BedController4 presenter;

    /**
     * Each of these holds the last instance setBedType created for its type. A later call with a
     * different type replaces the fragment in fl_remote, but the older field still points at the
     * removed instance.
     */
    public Remote1Fragment remote1Fragment;
    public Remote2Fragment remote2Fragment;
    public LoveNW1Fragment loveNw1Fragment;
    public LoveNW2Fragment loveNw2Fragment;
    public LoveNW3Fragment loveNw3Fragment;
    public YFNTFragment yfntFragment;
    public Remote639Fragment remote639Fragment;
    public Remote3510Fragment remote3510Fragment;
    public Remote1040Fragment remote1040Fragment;
    public Remote4192Fragment remote4192Fragment;
    public DoubleStarFragment doubleStarFragment;
    public ContourFragment contourFragment;
    public Sfd2Fragment sfd2Fragment;
    public Sfd2ForSecondFragment sfd2ForSecondFragment;
    /**
     * Parsed once in onCreate and passed again to the presenter on every onResume, so each return
     * to this screen reuses the same bind data.
     */
    public BindBedResult bindBedResult;

    @Override
    public void setBedTypeName(String message) {
        // Opens the loading dialog with empty text; hideLoading closes it through
        // DialogHelper.dismissCurrentDialog.
        DialogHelper.showLoading(this, "");
    }

    @Override
    public void setBedType(int type) {
        // Every call creates a new fragment and replaces whatever fl_remote holds, so calling it
        // twice with the same type swaps in a fresh instance rather than reusing the old one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each bed type gets its own remote layout; unknown types fall back to the contour remote
        switch (type) {
            // Example: type 27 and type 99 both land here and show Remote2Fragment, while a value
            // with no case, such as 5, reaches the default and shows ContourFragment.
            case 27:
            case 99:
                ft.replace(R.id.fl_remote, remote2Fragment = new Remote2Fragment());
                break;
            case 24:
                ft.replace(R.id.fl_remote, yfntFragment = new YFNTFragment());
                break;
            case 21:
                ft.replace(R.id.fl_remote, loveNw1Fragment = new LoveNW1Fragment());
                break;
            case 22:
                ft.replace(R.id.fl_remote, loveNw2Fragment = new LoveNW2Fragment());
                break;
            case 23:
                ft.replace(R.id.fl_remote, loveNw3Fragment = new LoveNW3Fragment());
                break;
            case 0:
                ft.replace(R.id.fl_remote, remote1Fragment = new Remote1Fragment());
                break;
            case 29:
                ft.replace(R.id.fl_remote, remote639Fragment = new Remote639Fragment());
                break;
            case 101:
                ft.replace(R.id.fl_remote, remote3510Fragment = new Remote3510Fragment());
                break;
            case 100:
                ft.replace(R.id.fl_remote, remote4192Fragment = new Remote4192Fragment());
                break;
            case 30:
                ft.replace(R.id.fl_remote, remote1040Fragment = new Remote1040Fragment());
                break;
            case 26:
                ft.replace(R.id.fl_remote, doubleStarFragment = new DoubleStarFragment());
                break;
            case 28:
                ft.replace(R.id.fl_remote, sfd2Fragment = new Sfd2Fragment());
                break;
            case 31:
                ft.replace(R.id.fl_remote, sfd2ForSecondFragment = new Sfd2ForSecondFragment());
                break;
            default:
                ft.replace(R.id.fl_remote, contourFragment = new ContourFragment());
                break;
        }
        // commit() schedules the replacement to run later on the main thread, and as a plain
        // commit it has to happen before the activity saves its instance state.
        ft.commit();
    }

    @Override
    public void showError() {
        // Asks the user to log in again. On confirm, the presenter state is cleared before
        // goToLogin starts the login screen.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.clearState();
                goToLogin();
            }
        });
    }

    @Override
    public void hintNoDevice() {
        ToastUtils.showStyledToast(this, "info", 0, "没有使用中的床");
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog(); }

    @Override
    public void showToast(String message) {
        // Any exception from building or showing the toast is caught and printed, so a presenter
        // callback that shows a toast cannot crash the screen.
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
                // When CONNECT_FLAG is 0, MainActivity is started in a cleared task, which
                // removes every other activity. Otherwise this screen just finishes and the one
                // below it shows again.
                if (AppConstants.CONNECT_FLAG == 0) {
                    Intent intent = new Intent(BedCtrl2Activity2.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // Runs in both branches, so this screen always closes when the navigation icon is
                // tapped.
                finish();

            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read as a Serializable and cast to String; it carries the BindBedResult
            // as JSON, which json2Bean turns back into an object.
            String json = (String) intent.getSerializableExtra("obj");
            bindBedResult = JsonHelp.json2Bean(json, BindBedResult.class);
            LogUtil.d("BindBedResult=====--" + JsonHelp.toJson(bindBedResult));
        }
        // Created after bindBedResult is set, so the first onResume already has the parsed result
        // to hand over.
        presenter = new BedController4(this, BedCtrl2Activity2.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.closeRealm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key follows the same rule as the toolbar icon: when CONNECT_FLAG is 0,
            // MainActivity is opened in a cleared task, and in either case this screen finishes.
            if (AppConstants.CONNECT_FLAG == 0) {
                Intent intent = new Intent(BedCtrl2Activity2.this, MainActivity.class);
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
        // Disconnects on every pause. The matching reconnect comes from handleBindResult in
        // onResume.
        presenter.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and again after every pause, so leaving and returning repeats the
        // binding with the same stored result.
        presenter.handleBindResult(bindBedResult);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        // EventBus delivers the event on the main thread, so any view callbacks the presenter
        // makes while handling it also run there.
        presenter.onMessageEvent(event);
    }

    public final void goToLogin() {
        // Stores 2 under the "smart" key before the login screen opens.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the task before LoginActivity starts, which
        // removes this screen as well even though finish() is not called.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void goToChoose() {
        // Opens ChooseActivity in a cleared task, in the same way goToLogin opens the login
        // screen.
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void hintMsg(String info) {
        // Uses the styled "info" toast, unlike showToast, which shows a plain short Toast.
        ToastUtils.showStyledToast(this, "info", 0, info);
    }

    /**
     * This screen gives these IBedCtrl2View callbacks no effect; they only satisfy the interface.
     */
    @Override
    public void bulbOn() {

    }

    @Override
    public void bulbOff() {

    }

    @Override
    public void showKeyC() {

    }

    @Override
    public void showKeyA() {

    }

    @Override
    public void showKeyB() {

    }

    @Override
    public void updateState(int page) {

    }
}
