// Stand-in for the FogCloud EasyLinkParams: the Wi-Fi credentials EasyLink sends and for how long.
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {
    public String ssid;
    public String password;
    public int runSecond;
    public int sleeptime;
}
