// Stand-in for the FogCloud EasyLinkCallBack: EasyLink started/stopped or failed.
package io.fogcloud.sdk.easylink.helper;

public abstract class EasyLinkCallBack {
    public void onSuccess(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }
}
