// Stand-in for the FogCloud host setting: the SDK's cloud host (the stand-in cloud runs in process, so it is only kept).
package io.fog.helper;

public class ApiConfig {
    private static String host = "https://v2.fogcloud.io";

    public static void setHost(String h) {
        host = h;
    }

    public static String getHost() {
        return host;
    }
}
