// Stand-in for the FogCloud mDNS SearchDeviceCallBack: search started/stopped, and each batch of devices found.
package io.fogcloud.fog_mdns.helper;

import org.json.JSONArray;

public abstract class SearchDeviceCallBack {
    public void onSuccess(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }

    public void onDevicesFind(int code, JSONArray devices) {
    }
}
