// Stand-in for the FogCloud ManageDeviceCallBack: result of a device-management call (bind, unbind, share).
package io.fog.callbacks;

public abstract class ManageDeviceCallBack {
    public void onSuccess(String message) {
    }

    public void onFailure(int code, String message) {
    }
}
