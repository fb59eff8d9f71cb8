/*
 * Shows a QR code for authorization and lets the user refresh it after it times out. On creation
 * the activity builds a QRAuthorizationPresenter with itself as both arguments, passes it the
 * "serve_tag" intent extra and requests a token at once. The QRAuthorizationView methods below are
 * the hooks the presenter can use to draw the QR bitmap, show the countdown, switch to the expired
 * state, show dialogs or reveal the refresh area. Taps on the refresh area and incoming
 * MessageEvents go to the same presenter, which is released in onDestroy.
 */
package com.melderel.smartbed.activity.newyear.auth;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.BaseActivity;
import com.melderel.smartbed.entity.MessageEvent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.AuthNavigator;
import com.melderel.smartbed.presenter.newyear.QRAuthorizationPresenter;
import com.melderel.smartbed.view.QRAuthorizationView;
import unnamed.ClickUtils;
import unnamed.DialogHelper;
import unnamed.SmartBedUtils;

@ContentView(R.layout.activity_q_r_authorization)

public class QRAuthorizationActivity extends BaseActivity implements QRAuthorizationView {

    @ViewInject(R.id.iv_qr_code)
    public ImageView mIvQrCode;

    @ViewInject(R.id.ll_fresh)
    public ConstraintLayout llFresh;

    @ViewInject(R.id.ll_timer)
    public LinearLayout llTimer;

    @ViewInject(R.id.tv_final_out)
    public TextView tvFinalOut;

    @ViewInject(R.id.tv_last_time)
    public TextView tvLastTime;

    public QRAuthorizationPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // An empty title keeps the toolbar from showing the default activity label next to the
        // back icon.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRAuthorizationActivity.this.finish();
            }
        });
        try {
            presenter = new QRAuthorizationPresenter(this, this);
            String servterTag = getIntent().getStringExtra("serve_tag");
            // The tag is stored on the presenter before freshToken is first called below.
            presenter.setServeTag(servterTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.freshToken();
    }

    @Event(R.id.ll_fresh)
    private void stop(View v) {
        // A tap that ClickUtils.isFastClick flags is ignored, so no token refresh is requested for
        // it.
        if (ClickUtils.isFastClick()) {
            return;
        }
        presenter.freshToken();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only after the base activity has finished its own teardown.
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestData(MessageEvent event) {

        super.requestData(event);
        // The base class handles the event first, and then the presenter gets it.
        presenter.requestData(event);
    }

    @Override
    public void freshLastTime(int square) {
        // Countdown state: the timer row shows and the expiry notice and refresh area are hidden.
        // The number is shown as plain text, so 45 displays as "45".
        llTimer.setVisibility(View.VISIBLE);
        tvFinalOut.setVisibility(View.INVISIBLE);
        llFresh.setVisibility(View.INVISIBLE);
        try {
            tvLastTime.setText(String.valueOf(square));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setQRCode(Bitmap qr_bitmap) {
        try {
            Glide.with(this).load(qr_bitmap).into(mIvQrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading(String msg) {
        DialogHelper.showLoading(QRAuthorizationActivity.this, msg);
    }

    @Override
    public void setOutTime() {
        // Expired state, the mirror of freshLastTime: the timer is hidden and the expiry notice
        // and the refresh area are shown.
        llTimer.setVisibility(View.INVISIBLE);
        tvFinalOut.setVisibility(View.VISIBLE);
        llFresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // The confirm callback is empty, so confirming only closes the dialog.
        DialogHelper.showInfoShortWithCallback(this, msg, "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public void showTokenError() {
        DialogHelper.showInfoShortWithCallback(this, "由于您长时间未使用去睡吧，请您重新登录", "确认", new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // App data is cleared before the login screen opens, so the login starts from an
                // empty local state.
                SmartBedUtils.clearAppData(QRAuthorizationActivity.this);
                AuthNavigator.navigateToLogin(QRAuthorizationActivity.this);
            }
        });
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissCurrentDialog();
    }

    @Override
    public void showFresh(boolean mHalfFreshFlag) {
        // Only a false flag changes anything here; true leaves the refresh area as it is and does
        // not hide it.
        if (!mHalfFreshFlag) {
            llFresh.setVisibility(View.VISIBLE);
        }
    }
}
