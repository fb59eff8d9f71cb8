// Part of the FastBle stand-in: a simulated smart bed that advertises over "BLE" and takes Wi-Fi
// provisioning. The app writes 0D0A + "ssid:<ssid>pwd:<password>" + 0A0D to the write
// characteristic; once it has joined that Wi-Fi (joinDelayMillis) the bed answers on the notify
// characteristic with a JSON object {Bed_MOD, Productkey, Devicename, IP, Port} followed by 0D0A,
// in 20-byte notifications, and tells the cloud stand-in its mode (Bed_MOD).
package com.clj.fastble.sim;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SimulatedBed {

    public static final String SERVICE_UUID = "d973f2e0-b19e-11e2-9e96-0800200c9a66";
    public static final String NOTIFY_UUID = "d973f2e1-b19e-11e2-9e96-0800200c9a66";
    public static final String WRITE_UUID = "d973f2e2-b19e-11e2-9e96-0800200c9a66";

    /** Beds in radio range. Filled from system property fastble.sim.beds (comma-separated names). */
    private static final List<SimulatedBed> BEDS = new ArrayList<>();

    static {
        String names = System.getProperty("fastble.sim.beds", "KSWF000000000001");
        for (String name : names.split(",")) {
            if (!name.trim().isEmpty()) {
                add(name.trim());
            }
        }
    }

    public final String name;
    public final String mac;
    public int bedMode = Integer.getInteger("fastble.sim.bedMode", 1);
    public String productKey = System.getProperty("fastble.sim.productKey", "PRODUCT_KEY_PLACEHOLDER");
    public int rssi = -50;

    /** The Wi-Fi the bed was given, null until provisioned. */
    public String ssid;
    public String password;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public SimulatedBed(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public static synchronized SimulatedBed add(String name) {
        int n = BEDS.size() + 1;
        String mac = String.format(Locale.US, "C8:47:8C:%02X:%02X:%02X", (n >> 16) & 0xff, (n >> 8) & 0xff, n & 0xff);
        SimulatedBed bed = new SimulatedBed(name, mac);
        BEDS.add(bed);
        return bed;
    }

    public static synchronized void remove(String name) {
        for (int i = BEDS.size() - 1; i >= 0; i--) {
            if (BEDS.get(i).name.equals(name)) {
                BEDS.remove(i);
            }
        }
    }

    public static synchronized void clear() {
        BEDS.clear();
    }

    public static synchronized List<SimulatedBed> all() {
        return new ArrayList<>(BEDS);
    }

    public static synchronized SimulatedBed byMac(String mac) {
        for (SimulatedBed bed : BEDS) {
            if (bed.mac.equalsIgnoreCase(mac)) {
                return bed;
            }
        }
        return null;
    }

    /** Time the bed takes to join the Wi-Fi before it answers: system property fastble.sim.joinDelayMs, default 1500. */
    public static long joinDelayMillis() {
        return Long.getLong("fastble.sim.joinDelayMs", 1500L);
    }

    /** Host the bed reports for its TCP port: system property smartbed.bed.host, else loopback. */
    public static String host() {
        String host = System.getProperty("smartbed.bed.host");
        return host != null ? host : InetAddress.getLoopbackAddress().getHostAddress();
    }

    /**
     * Takes bytes written to the write characteristic. Returns the notifications to send back
     * (empty until a whole 0D0A ... 0A0D frame has arrived).
     */
    public synchronized List<byte[]> onWrite(byte[] data) {
        List<byte[]> replies = new ArrayList<>();
        received.write(data, 0, data.length);
        byte[] all = received.toByteArray();
        int start = indexOf(all, new byte[]{0x0D, 0x0A}, 0);
        if (start < 0) {
            return replies;
        }
        int end = indexOf(all, new byte[]{0x0A, 0x0D}, start + 2);
        if (end < 0) {
            return replies;
        }
        String body = new String(all, start + 2, end - start - 2, StandardCharsets.UTF_8);
        received.reset();
        received.write(all, end + 2, all.length - end - 2);
        int s = body.indexOf("ssid:");
        int p = body.indexOf("pwd:");
        if (s < 0 || p < s) {
            return replies;
        }
        ssid = body.substring(s + 5, p);
        password = body.substring(p + 4);
        standin.cloud.CloudServer.beds.online(name, bedMode); // on the Wi-Fi, the bed reports its mode to its cloud
        try {
            JSONObject json = new JSONObject();
            // The app reads every field as text.
            json.put("Bed_MOD", String.valueOf(bedMode));
            json.put("Productkey", productKey);
            json.put("Devicename", name);
            json.put("IP", host());
            json.put("Port", String.valueOf(Integer.getInteger("smartbed.bed.port", 20000)));
            byte[] payload = json.toString().getBytes(StandardCharsets.UTF_8);
            byte[] framed = new byte[payload.length + 2];
            System.arraycopy(payload, 0, framed, 0, payload.length);
            framed[payload.length] = 0x0D;
            framed[payload.length + 1] = 0x0A;
            for (int i = 0; i < framed.length; i += 20) {
                int len = Math.min(20, framed.length - i);
                byte[] piece = new byte[len];
                System.arraycopy(framed, i, piece, 0, len);
                replies.add(piece);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return replies;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
