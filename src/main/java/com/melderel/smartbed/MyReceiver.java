/*
 * Answers the action string "com.song.getdeviceinfo" by asking MiCODevice for the device info of
 * the stored "deviceid", using the stored "token". The action can arrive as a broadcast through
 * onReceive or as an EventBus String through getMessage. The asynchronous success callback reads
 * data.devicepw from the JSON reply and saves it under "devicepw" through SPUtils. The request and
 * the callback both use the Context kept by onReceive, so a request started only through
 * getMessage runs with whatever context was last stored there.
 */
package com.melderel.smartbed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import io.fog.callbacks.MiCOCallBack;
import io.fog.fog2sdk.MiCODevice;
import com.melderel.smartbed.util.SPUtils;

public class MyReceiver extends BroadcastReceiver {
    public MiCODevice request;
    public Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first so that requestDeviceInfo and the later callback can reach it; a null
        // action makes equals throw, and the catch below swallows that.
        this.context = context;
        try {
            String action = intent.getAction();
            if (action.equals("com.song.getdeviceinfo")) {
                requestDeviceInfo();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // Fetches the device info and stores the device password
    public final void requestDeviceInfo() {
        try {
            request = new MiCODevice(context);
            request.getDeviceInfo(
                    (String) SPUtils.get(context, "deviceid", ""),
                     new MiCOCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject resultJson = new JSONObject(result);
                                // A reply without a data object or a devicepw key throws
                                // JSONException, so nothing is saved and any earlier value stays.
                                String devicepw = resultJson.getJSONObject("data").getString("devicepw");
                                SPUtils.put(MyReceiver.getContext(MyReceiver.this), "devicepw", devicepw);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Failures are ignored, which leaves any previously saved password in
                        // place.
                        @Override
                        public void onFailure(int errorCode, String msg) {
                        }
                    },
                    (String) SPUtils.get(context, "token", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String status) {
        if ("com.song.getdeviceinfo".equals(status)) {
            requestDeviceInfo();
        }
    }
    /**
     * Lets the anonymous callback read the context captured by the most recent onReceive.
     */
    public static Context getContext(MyReceiver myReceiver) {
        return myReceiver.context;
    }
}
