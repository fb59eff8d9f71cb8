// Stand-in for the FogCloud (MXCHIP fog2_sdk) MiCOCallBack: result of a cloud call, the reply JSON or an error code.
package io.fog.callbacks;

public abstract class MiCOCallBack {
    public void onSuccess(String message) {
    }

    public void onFailure(int code, String message) {
    }
}
