// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig): keeps the platform keys locally.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String> CONFIG = new HashMap<>();

    /**
     * Keys are only kept in this map under dotted names read back by get; no share client is
     * registered.
     */
    public static synchronized void setWeixin(String appId, String appSecret) {
        CONFIG.put("weixin.appId", appId);
        CONFIG.put("weixin.appSecret", appSecret);
    }

    public static synchronized void setWXFileProvider(String authority) {
        CONFIG.put("weixin.fileProvider", authority);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        CONFIG.put("qq.appId", appId);
        CONFIG.put("qq.appKey", appKey);
    }

    public static synchronized void setQQFileProvider(String authority) {
        CONFIG.put("qq.fileProvider", authority);
    }

    public static synchronized String get(String key) {
        return CONFIG.get(key);
    }
}
