/*
 * First step of network setup, where the user ticks a checkbox and moves on to the next setup
 * screen. @ContentView names the layout and @ViewInject/@Event bind the checkbox and two click
 * handlers, so onCreateView leaves inflation to BaseFragment. onCreate creates a
 * ConnectStepOnePresenter with this fragment as its StepOneView. The next button passes the
 * checkbox state to presenter.next, and the presenter answers through the StepOneView methods, of
 * which only showMessage and openStepTwo do anything here. showMessage points a bubble tip at the
 * checkbox, and openStepTwo opens one of two second-step activities depending on the device type.
 */
package com.melderel.smartbed.activity.fragment.configWifi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.ConnectStepOneActivity;
import com.melderel.smartbed.activity.ConnectStepTwoActivity;
import com.melderel.smartbed.activity.ConnectStepTwoActivity2;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import unnamed.ClickUtils;
import unnamed.PermissionUtils;
import unnamed.SmartBedUtils;
import com.melderel.smartbed.presenter.ConnectStepOnePresenter;
import unnamed.StepOneView;

@ContentView(R.layout.fragment_confignet_remote)
public class RemotFragment extends BaseFragment implements StepOneView {
    /**
     * Takes its value from ConnectStepOneActivity's simple name, not from this class, so log lines
     * carry that activity's tag.
     */
    public static final String TAG = ConnectStepOneActivity.class.getSimpleName();

    public Context context;
    @ViewInject(R.id.cb_heared)
    public CheckBox checkBox;

    /**
     * Created in onCreate; nextStep calls it when the next button is tapped.
     */
    public ConnectStepOnePresenter presenter;

    /**
     * Built once in onViewCreated and reused each time showMessage runs.
     */
    public BubblePopupWindow bubblePopup;

    public BubbleTextView bubbleText;

    public RemotFragment() {}

    public RemotFragment(Context context){
        this.context = context;
    }
    public static RemotFragment newInstance(Context context){
        RemotFragment fragment = new RemotFragment(context);
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ConnectStepOnePresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils.finishRequest runs after every permission result, whatever its
        // requestCode.
        PermissionUtils.finishRequest();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
          /* 创建弹出提示 */
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.bubble_tip, null);
        bubbleText = (BubbleTextView) popupView.findViewById(R.id.popup_bubble);
        bubbleText.setText("勾选听到后再进行下一步");
        bubblePopup = new BubblePopupWindow(popupView, bubbleText);
        // Cancels on touches both inside and outside, so any tap dismisses the tip.
        bubblePopup.setCancelOnTouch(true);
        bubblePopup.setCancelOnTouchOutside(true);
    }

    @Override
    public void showMessage(String content) {
        // The content argument is ignored; the tip always shows the fixed text set in
        // onViewCreated, with its arrow pointing down at the checkbox.
        bubblePopup.showArrowTo(checkBox, BubbleStyle.ArrowDirection.Down);
    }

    @Override
    public void startScan() {

    }

    @Override
    public void showLocationPermissionTip() {

    }

    @Override
    public void showGpsDialog() {

    }

    @Override
    public void setAgreeChecked(boolean value) {

    }

    @Override
    public void openStepTwo() {
        // The activity is chosen by SmartBedUtils.isBtWifiDevice: true opens
        // ConnectStepTwoActivity2, false opens ConnectStepTwoActivity. The host activity is not
        // finished, so Back returns here.
        if (SmartBedUtils.isBtWifiDevice(getActivity())) {
            startActivity(new Intent(getActivity(), ConnectStepTwoActivity2.class));
        } else {
            startActivity(new Intent(getActivity(), ConnectStepTwoActivity.class));
        }
    }

    @Override
    public void openBleStepTwo() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


    }
    @Event(R.id.next_step)
    private void nextStep(View view) {
        // When ClickUtils.isFastClick returns true, the tap is dropped before it reaches the
        // presenter.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Only the checkbox state is passed; the presenter decides whether to show the tip or move
        // on.
        presenter.next(checkBox.isChecked());
    }

    @Event(R.id.see_pdf)
    private void seePDF(View view) {
        // startActivity throws when no installed app can handle ACTION_VIEW for the URI; the catch
        // logs that and the tap has no other effect.
        try {
            // The same device-type test as in openStepTwo picks which of the two guide documents
            // the viewer opens.
            Uri uri = Uri.parse(SmartBedUtils.isBtWifiDevice(getActivity()) ?
                    "https://downloads.example/bt_wifi_config.pdf" : "https://downloads.example/config_guide.pdf");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeAntiSnore(MessageEvent messageEvent) {

    }
}
