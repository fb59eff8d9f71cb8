// Stand-in for the FogCloud (MXCHIP) EasyLink Wi-Fi provisioning: instead of encoding the credentials into UDP packet
// lengths it hands them to device stand-ins on this machine (provisioned()) for runSecond ms.
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasyLink {
    private static volatile EasyLinkParams sending;
    private static volatile long until;

    private final Context context;

    public EasyLink(Context context) {
        this.context = context;
    }

    public String getSSID() {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public void startEasyLink(EasyLinkParams params, EasyLinkCallBack cb) {
        if (params == null || params.ssid == null || params.ssid.isEmpty()) {
            cb.onFailure(-1, "ssid is empty");
            return;
        }
        sending = params;
        until = System.currentTimeMillis() + Math.max(0, params.runSecond);
        cb.onSuccess(0, "easylink started");
    }

    public void stopEasyLink(EasyLinkCallBack cb) {
        sending = null;
        until = 0;
        if (cb != null) {
            cb.onSuccess(0, "easylink stopped");
        }
    }

    /** Device side: the credentials being sent right now, or null. */
    public static EasyLinkParams provisioned() {
        EasyLinkParams p = sending;
        return p != null && System.currentTimeMillis() < until ? p : null;
    }
}
