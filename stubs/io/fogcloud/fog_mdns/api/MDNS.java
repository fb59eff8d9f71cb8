// Stand-in for the FogCloud (MXCHIP) mDNS search: instead of multicast DNS it answers from the records that device
// stand-ins on this machine publish with publish(..), reporting the full list about every 1.5 s until stopped.
package io.fogcloud.fog_mdns.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.fogcloud.fog_mdns.helper.SearchDeviceCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MDNS {
    private static final Map<String, List<JSONObject>> RECORDS = new ConcurrentHashMap<>();
    private static final long PERIOD_MS = 1500;

    private final Handler handler;
    private Runnable searching;

    public MDNS(Context context) {
        Looper looper = Looper.getMainLooper();
        handler = new Handler(looper != null ? looper : Looper.myLooper());
    }

    /** Device side: announce a service record (keys such as Name, IP, Port, MAC, FogProductId, Productkey...). */
    public static void publish(String serviceName, JSONObject record) {
        List<JSONObject> list = RECORDS.get(serviceName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            RECORDS.put(serviceName, list);
        }
        list.add(record);
    }

    /** Device side: withdraw every record of a service. */
    public static void unpublish(String serviceName) {
        RECORDS.remove(serviceName);
    }

    public void startSearchDevices(final String serviceName, final SearchDeviceCallBack cb) {
        if (serviceName == null || serviceName.isEmpty()) {
            cb.onFailure(-1, "service name is empty");
            return;
        }
        stop();
        cb.onSuccess(0, "search started: " + serviceName);
        searching = new Runnable() {
            @Override
            public void run() {
                if (searching != this) {
                    return;
                }
                JSONArray found = new JSONArray();
                List<JSONObject> list = RECORDS.get(serviceName);
                if (list != null) {
                    for (JSONObject o : list) {
                        found.put(o);
                    }
                }
                cb.onDevicesFind(0, found);
                handler.postDelayed(this, PERIOD_MS);
            }
        };
        handler.postDelayed(searching, PERIOD_MS);
    }

    public void stopSearchDevices(SearchDeviceCallBack cb) {
        boolean wasSearching = searching != null;
        stop();
        if (cb != null) {
            if (wasSearching) {
                cb.onSuccess(0, "search stopped");
            } else {
                cb.onFailure(-1, "no search running");
            }
        }
    }

    private void stop() {
        if (searching != null) {
            handler.removeCallbacks(searching);
            searching = null;
        }
    }
}
