/*
 * Lists the user's followed beds in a vertical RecyclerView and hands every user action to a
 * BedTrackController. The controller answers through the IMyAttentionView methods: showBedList
 * fills the adapter, refreshView opens the remark popup, setTrackFlag shows or hides its second
 * item, and setTrackState opens a detail screen. The adapter is given this activity as its
 * SleepRecordListener, whose callbacks pass the row's JSON to the controller. Two popups are built
 * once in onCreate: one at the bottom for the remark and track actions, and a "more" menu at the
 * top right opened from the toolbar. onResume and requestData use presenter, so they rely on
 * onCreate having created it.
 */
package com.melderel.smartbed.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.adapter.MyAttentionAdapter;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.AppConstants;
import unnamed.BedTrackController;
import unnamed.DialogHelper;
import com.melderel.smartbed.view.IMyAttentionView;
import unnamed.SleepRecordListener;
import com.melderel.smartbed.util.SPUtils;
import unnamed.ToastUtils;

@ContentView(R.layout.activity_myattention)
public class MyAttentionActivity extends BaseActivity implements IMyAttentionView, SleepRecordListener {
    public static final String TAG = "MyAttentionActivity";

    @ViewInject(R.id.tb_myattention_toolbar)
    public Toolbar toolbar;
    @ViewInject(R.id.rv_myattention_attentions)
    public RecyclerView rv_myattention_attentions;
    /**
     * Built once in onCreate from pop_change_remark and shown at the bottom centre by refreshView.
     */
    public View rPopView; // 修改备注弹出框
    public PopupWindow rPopWin; // 弹出框
    public TextView tv_chremark_remark, tv_chremark_delete; // 修改备注、删除

    /**
     * Built once in onCreate from pop_more and shown below the toolbar by the toolbar's "more"
     * item.
     */
    public View mPopView; // 更多弹出框
    public PopupWindow mPopWin; // 弹出框
    public TextView tv_more_track, tv_more_authorization; // 跟踪数据、授权
    public MyAttentionAdapter adapter;
    /**
     * Created at the end of onCreate; every callback below dereferences it.
     */
    public BedTrackController presenter;

    @Override
    public void refreshAll() {
        this.startActivity(new Intent(this, AuthorizationActivity.class));
    }

    @Override
    public void setTrackState(boolean isSmartBed2) {
        Intent intent;
        if (isSmartBed2) {
            intent = new Intent(this, SleepDataDetail2Activity.class);
        } else {
            intent = new Intent(this, SleepDataDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", 0);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after a detail or authorization screen
        // started here is closed.
        presenter.resetTrackDefaults();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.onMessageEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });


        rPopView = LayoutInflater.from(this).inflate(R.layout.pop_change_remark, null);
        // The last argument makes the popup focusable, and the background drawables set below let
        // a touch outside it or Back dismiss it.
        rPopWin = new PopupWindow(rPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        rPopWin.setTouchable(true);

        mPopView = LayoutInflater.from(this).inflate(R.layout.pop_more, null);
        // 创建PopupWindow实例
        mPopWin = new PopupWindow(mPopView, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT, true);
        mPopWin.setTouchable(true);
        mPopWin.setBackgroundDrawable(new ColorDrawable());
        rPopWin.setBackgroundDrawable(new ColorDrawable());


        tv_chremark_remark = rPopView.findViewById(R.id.tv_chremark_remark);
        tv_chremark_delete = rPopView.findViewById(R.id.tv_chremark_delete);

        tv_more_track = mPopView.findViewById(R.id.tv_more_track);
        tv_more_authorization = mPopView.findViewById(R.id.tv_more_authorization);
        //修改备注
        tv_chremark_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from dismiss is printed and ignored, so the remark dialog below
                // still opens.
                try {
                    rPopWin.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DialogHelper.showRemarkDialog(MyAttentionActivity.this, new DialogHelper.TextCallback() {
                    @Override
                    public void onTextConfirmed(String remark) {
                        presenter.saveRemark(remark);
                    }
                });
            }
        });

        tv_chremark_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This item is visible only after setTrackFlag(true); the controller is called
                // before the popup closes.
                presenter.requestTrack();
                rPopWin.dismiss();
            }
        });
        tv_more_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static mode is set before the screen starts: 0 for the track item here, 1
                // for the authorization item below.
                AppConstants.AUTHORIZATION_MODE = 0;
                MyAttentionActivity.this.startActivity(new Intent(MyAttentionActivity.this, AuthorizationActivity.class));
                mPopWin.dismiss();
            }
        });

        tv_more_authorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No screen is started here: with a bed in use only the mode and the member list
                // request follow, otherwise a warning is shown. The popup is dismissed in both
                // cases.
                if (presenter.isSmartBedInUse()) {
                    AppConstants.AUTHORIZATION_MODE = 1;
                    presenter.fetchMemberList();
                } else {
                    showWarning("没有可授权的床位！");
                }
                mPopWin.dismiss();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_myattention_attentions.setLayoutManager(linearLayoutManager);
        // Starts with an empty array; showBedList replaces the data later.
        adapter = new MyAttentionAdapter(this, new JSONArray(), this);
        rv_myattention_attentions.setAdapter(adapter);
        // Created after the adapter, so showBedList finds it set when refreshBedList returns data.
        presenter = new BedTrackController(this, this);
        presenter.refreshBedList();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载我们定义好的菜单的布局文件
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource is shared; of the items handled here, only the "more" item is left
        // visible.
        MenuItem item1 = menu.findItem(R.id.ac_toolbar_share);
        item1.setVisible(false);
        MenuItem item2 = menu.findItem(R.id.ac_toolbar_reg);
        item2.setVisible(false);
        MenuItem sbumit = menu.findItem(R.id.ac_toolbar_sbumit);
        sbumit.setVisible(false);
        MenuItem player = menu.findItem(R.id.ac_toolbar_more);
        player.setVisible(true);
        MenuItem shuaxin = menu.findItem(R.id.ac_toolbar_calendar);
        shuaxin.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //处理菜单的点击事件
        if (item.getItemId() == R.id.ac_toolbar_more) {
            // END | TOP anchors the popup to the right edge, moved down by the toolbar's height so
            // it sits under the toolbar.
            mPopWin.showAtLocation(getWindow().getDecorView(), Gravity.END | Gravity.TOP, 0, toolbar.getHeight());
            // 这里是位置显示方式，在屏幕的右上角
        }
        // The click is not consumed; super still receives it.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog left open before the controller's closeRealm runs.
        hideLoading();
        presenter.closeRealm();
    }
    @Override
    public void onChangeRemark(JSONObject deviceInfo) {
        presenter.setTrackData(deviceInfo);
    }

    @Override
    public void onNewItemClick(JSONObject data, int trackPosition) {
        presenter.setTrackDataAt(data, trackPosition);
    }

    @Override
    public void onItemClick(JSONObject status) {
        presenter.applyTrackState(status);
    }

    @Override
    public void showBedList(JSONArray attentions, int pivot) {
        // notifyDataSetChanged redraws every row, because setDataWithSensor replaces the whole
        // list.
        adapter.setDataWithSensor(attentions, pivot);
        adapter.notifyDataSetChanged();
    }

    public final void openChooseActivity() {
        Intent intent = new Intent(MyAttentionActivity.this, ChooseActivity.class);
        // 添加标志位
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void forceLogin() {
        // Stores 2 under "smart" before the login screen replaces the whole task.
        SPUtils.put(this, "smart", 2);
        Intent intent = new Intent(this, LoginActivity.class);
        // 添加标志位
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    @Override
    public void onSessionExpired() {
        // Only the confirm button acts: it logs out the device through the controller and then
        // forces a new login.
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录",  "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.logoutDevice();
                forceLogin();
            }
        });
    }

    @Override
    public void refreshView() {
        // Despite its name, this only opens the remark popup at the bottom centre of the window.
        rPopWin.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showLoading() {
        DialogHelper.showLoadingNotCancelable(this, "加载数据中...");
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showStyledToast(this, "error", Toast.LENGTH_SHORT, error);
    }

    @Override
    public void showMessage(String msg) {
        // Each toast differs only in its style key; showToast and showWarning both use "info".
        ToastUtils.showStyledToast(this, "success", Toast.LENGTH_SHORT, msg);
    }

    @Override
    public void showWarning(String msg) {
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, msg);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showStyledToast(this, "info", Toast.LENGTH_SHORT, msg);
    }

    @Override
    public void setTrackFlag(boolean isTrack) {
        if (isTrack) {
            this.tv_chremark_delete.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the item from the popup's layout instead of leaving a blank gap.
            this.tv_chremark_delete.setVisibility(View.GONE);
        }
    }
}
