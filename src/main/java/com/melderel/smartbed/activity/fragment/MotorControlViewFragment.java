/*
 * Motor control screen for the bed: touch handlers pass raw MotionEvents to a ButtonController,
 * click handlers trigger single commands, and a save-memory-position dialog is built once per
 * view. On each resume the controller is rebuilt, using defaultConfig in smart mode and config
 * otherwise, and then applies the memory positions. The controller calls back to set the three
 * memory button labels, read or write the name field, show the dialog (stop) or dismiss it
 * (refresh), and toggle the LED row. Dialog clicks only act on slots while config reports a bound
 * bed. Otherwise they clear the name and close.
 */
package com.melderel.smartbed.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melderel.smartbed.R;
import android.app.Activity;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.BedController3;
import unnamed.BedRemoteController;
import unnamed.ButtonController;
import com.melderel.smartbed.view.IMotorControlView;
import unnamed.SmartBedUtils;

/**
 * 电机控制视图fragment
 */
@ContentView(R.layout.fragment_motorcontrol)
@SuppressLint("ValidFragment")
public class MotorControlViewFragment extends BaseFragment implements IMotorControlView {
    public static final String TAG = MotorControlViewFragment.class.getSimpleName();
    /**
     * Assigned only in onResume; every handler below depends on it.
     */
    public ButtonController presenter;
    public Context context;
    @ViewInject(R.id.ll_motorcontrol_led)
    public LinearLayout ll_led;
    @ViewInject(R.id.btn_motorcontrol_m1)
    public Button btn_m1;
    @ViewInject(R.id.btn_motorcontrol_m2)
    public Button btn_m2;
    @ViewInject(R.id.btn_motorcontrol_m3)
    public Button btn_m3;
    /**
     * Views inside the memory-position dialog, assigned in onViewCreated rather than injected.
     */
    public TextView tv_m1, tv_m2, tv_m3, tv_default, tv_cancel;
    public EditText et_name;
    public AlertDialog dialog;
    public BedRemoteController config;
    public BedController3 defaultConfig;

    /**
     * Only constructor; the activity is used both as the presenter context and to build the
     * dialog.
     */
    public MotorControlViewFragment(Activity context, BedRemoteController config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The smart-mode setting is read again on every resume and picks which configuration the
        // controller uses.
        if (SmartBedUtils.isSmartModeEnabled(context)) {
            presenter = new ButtonController(context, this, defaultConfig);
        } else {
            presenter = new ButtonController(context, this, config);
        }
        // Applies memory positions right after creating the controller, so the button labels are
        // filled on each resume.
        presenter.applyMemoryPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The dialog is created once per view and reused: stop() shows it and refresh() dismisses
        // it.
        View memoryPositionView = LayoutInflater.from(context).inflate(R.layout.dialog_savememoryposition, null);
        dialog = new AlertDialog.Builder(context)
                .setView(memoryPositionView)
                .create();
        et_name = memoryPositionView.findViewById(R.id.et_savememoryposition_name);
        tv_m1 = memoryPositionView.findViewById(R.id.tv_savememoryposition_m1);
        tv_m2 = memoryPositionView.findViewById(R.id.tv_savememoryposition_m2);
        tv_m3 = memoryPositionView.findViewById(R.id.tv_savememoryposition_m3);
        tv_default = memoryPositionView.findViewById(R.id.tv_savememoryposition_default);
        tv_cancel = memoryPositionView.findViewById(R.id.tv_savememoryposition_cancel);
        // One listener serves all five dialog items and dispatches on the clicked view's id.
        MemoryPositionClickListener listener = new MemoryPositionClickListener();
        tv_m1.setOnClickListener(listener);
        tv_m2.setOnClickListener(listener);
        tv_m3.setOnClickListener(listener);
        tv_default.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestData(MessageEvent event) {
        presenter.handleMessageEvent(event);
    }

    @Event(type = View.OnTouchListener.class, value = 2131297012)
    private boolean headUp(View v, MotionEvent event) {
        presenter.onSlideTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131296778)
    private boolean headDown(View v, MotionEvent event) {
        presenter.onLegTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131296777)
    private boolean footUp(View v, MotionEvent event) {
        presenter.onFootTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131296776)
    private boolean footDown(View v, MotionEvent event) {
        presenter.onHeadTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131296775)
    private boolean flat(View v, MotionEvent event) {
        presenter.onBackTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131296782)
    private boolean zeroG(View v, MotionEvent event) {
        presenter.onAuxTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = 2131296781)
    private boolean helpSleep(View v, MotionEvent event) {
        presenter.onMemoryTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.btn_motorcontrol_m1)
    private boolean m1Touch(View v, MotionEvent event) {
        presenter.onLightTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.btn_motorcontrol_m2)
    private boolean m2Touch(View v, MotionEvent event) {
        presenter.onTiltTouch(event);
        return true;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.btn_motorcontrol_m3)
    private boolean m3Touch(View v, MotionEvent event) {
        presenter.onAllFlatTouch(event);
        return true;
    }

    @Event(2131296780)
    private void massage(View v) {
        presenter.sendEvent999();
    }

    @Event(R.id.btn_motorcontrol_save)
    private void savePostion(View v) {
        presenter.stopBed();
    }

    @Override
    public void showRight() {
        // Only switches INVISIBLE to VISIBLE; a GONE row is left as is.
        if (ll_led.getVisibility() == View.INVISIBLE) {
            ll_led.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLeft() {
        // Only switches VISIBLE to INVISIBLE, so the row keeps its space in the layout.
        if (ll_led.getVisibility() == View.VISIBLE) {
            ll_led.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setM1(String text) {
        btn_m1.setText(text);
    }

    @Override
    public void setM2(String text) {
        btn_m2.setText(text);
    }

    @Override
    public void setM3(String text) {
        btn_m3.setText(text);
    }

    @Override
    public String getText() {
        return et_name.getText().toString().trim();
    }

    @Override
    public void selectMassage() {
        // When the controller asks for a massage selection, the view sends the controller's 999
        // command.
        presenter.sendCommand999();
    }

    @Override
    public void stop() {
        // The controller opens the save dialog through this callback.
        dialog.show();
    }

    @Override
    public void refresh() {
        // The controller closes the save dialog through this callback.
        dialog.dismiss();
    }

    @Override
    public void setText(String name) {
        et_name.setText(name);
    }

    /**
     * Reloads memory positions on the current controller; this only works after onResume has
     * created it.
     */
    public void resetPresenter() {
        presenter.loadMemoryPosition();
    }

    /**
     * 保存记忆位置对话框的点击处理
     */
    public class MemoryPositionClickListener implements View.OnClickListener {
        public MemoryPositionClickListener() {}

        @Override
        public void onClick(View view) {
            // While a bed is bound, cancel clears and closes, default resets positions, and M1 to
            // M3 call the three save methods. Otherwise any click just clears and closes.
            if (config.isBedBound()) {
                switch (view.getId()) {
                    case R.id.tv_savememoryposition_cancel:
                        // Clearing the name first means the reused dialog opens empty next time.
                        et_name.setText("");
                        dialog.dismiss();
                        break;
                    case R.id.tv_savememoryposition_default:
                        presenter.resetPositions();
                        break;
                    case R.id.tv_savememoryposition_m1:
                        presenter.saveMemoryLeft();
                        break;
                    case R.id.tv_savememoryposition_m2:
                        presenter.saveMemoryRight();
                        break;
                    case R.id.tv_savememoryposition_m3:
                        presenter.saveMemoryPosition();
                        break;
                    default:
                        break;
                }
            } else {
                et_name.setText("");
                dialog.dismiss();
            }
        }
    }
}
