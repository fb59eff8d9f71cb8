// Stand-in for the FogCloud ControlDeviceCallBack: result of a control call, plus the device reports that arrive
// while the device is listened to.
package io.fog.callbacks;

public abstract class ControlDeviceCallBack {
    public void onSuccess(String message) {
    }

    public void onFailure(int code, String message) {
    }

    public void onDeviceStatusReceived(int code, String message) {
    }
}
