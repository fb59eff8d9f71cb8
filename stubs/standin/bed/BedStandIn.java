// Stand-in for the smart bed's Wi-Fi box (new generation, TCP port 20000) and for the legacy bed on the FogCloud
// MQTT path. TCP: it reads the app's frames (0xAA, type, 0x00, count of the bytes that follow, ...): type 0x01 is
// the heartbeat (answered 00 01 01 00 01 AB), type 0x03 a 14-byte command whose bytes 7..10 hold the little-endian
// action mask (answered with an 18-byte controller status, kind 0x03), type 0x04 the snore setting; every second it
// streams the sleeper's realtime JSON as kind 0x02 frames (00 01 02 lenHi lenLo json). MQTT: it registers with the
// in-process FogCloud, takes {"commands":"eafe..."} commands (and the settings frame, anti-snore level) and reports {"payload":{"data":"e0..."}} every second.
// On start it tells the cloud stand-in its mode (smartbed.bed.double: 3 two sides, else 0) and announces it over mDNS;
// a settings frame's anti-snore level and lamp it reports to the cloud stand-in's bed record.
// Start it with start(); the port is the system property smartbed.bed.port (default 20000). Point the app at it with
// -Dsmartbed.bed.host=127.0.0.1 (the app reads that where it opens the bed connection).
package standin.bed;

import io.fog.fog2sdk.FogCloud;
import io.fogcloud.fog_mdns.api.MDNS;
import standin.cloud.CloudServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BedStandIn {
    public static final int DEFAULT_PORT = 20000;

    private final int port;
    private final String deviceId;
    private final String devicePw;
    private final boolean doubleBed;
    private final BedState state = new BedState();
    private final Sleeper[] sleepers = {new Sleeper(1), new Sleeper(2)};
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private ScheduledExecutorService ticker;
    private volatile boolean running;

    public BedStandIn(int port, String deviceId, String devicePw, boolean doubleBed) {
        this.port = port;
        this.deviceId = deviceId;
        this.devicePw = devicePw;
        this.doubleBed = doubleBed;
    }

    /** A stand-in configured from system properties (smartbed.bed.port, .deviceid, .devicepw, .double). */
    public static BedStandIn fromSystemProperties() {
        return new BedStandIn(Integer.getInteger("smartbed.bed.port", DEFAULT_PORT),
                System.getProperty("smartbed.bed.deviceid", "standin-bed-0001"),
                System.getProperty("smartbed.bed.devicepw", "0000"),
                Boolean.getBoolean("smartbed.bed.double"));
    }

    public static void main(String[] args) throws Exception {
        BedStandIn bed = fromSystemProperties();
        bed.start();
        System.out.println("bed stand-in listening on 127.0.0.1:" + bed.getPort() + ", device id " + bed.deviceId);
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        if (running) {
            return;
        }
        server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
        running = true;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "bed-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        FogCloud.register(deviceId, devicePw, "智能床", "127.0.0.1", String.valueOf(getPort()),
                new FogCloud.CommandSink() {
                    @Override
                    public void onCommand(String id, String command) {
                        onMqttCommand(command);
                    }
                });
        MDNS.publish("_easylink._tcp.local.", mdnsRecord(false));
        MDNS.publish("_easylink._tcp.local.", mdnsRecord(true));
        CloudServer.beds.online(deviceId, doubleBed ? 3 : 0);
        ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        running = false;
        MDNS.unpublish("_easylink._tcp.local.");
        if (ticker != null) {
            ticker.shutdownNow();
        }
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    public int getPort() {
        return server != null ? server.getLocalPort() : port;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public BedState getState() {
        return state;
    }

    /** The sleeper on a side (0, or 1 on a two-sided bed). */
    public Sleeper getSleeper(int side) {
        return sleepers[side];
    }

    public int getClientCount() {
        return clients.size();
    }

    /** What the bed has received, one line per frame or command ("heartbeat", "command 0x..", "mqtt 0x..", "mqtt anti-snore n"). */
    public List<String> getLog() {
        return log;
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket s = server.accept();
                s.setTcpNoDelay(true);
                clients.add(s);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(s);
                    }
                }, "bed-standin-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    log.add("accept failed: " + e.getMessage());
                }
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            while (running && !s.isClosed()) {
                int b = in.read();
                if (b < 0) {
                    break;
                }
                if (b != 0xAA) {
                    continue; // resynchronise on the frame header
                }
                byte[] head = readFully(in, 3);
                int type = head[0] & 0xFF;
                byte[] rest = readFully(in, head[2] & 0xFF);
                if (type == 0x01) {
                    log.add("heartbeat");
                    send(s, frame(0x01, new byte[]{(byte) 0xAB}));
                } else if (type == 0x03 && rest.length >= 10) {
                    // rest starts at frame byte 4: frame bytes 7..10 are rest[3..6]
                    int mask = (rest[3] & 0xFF) | (rest[4] & 0xFF) << 8 | (rest[5] & 0xFF) << 16 | (rest[6] & 0xFF) << 24;
                    int sum = 0;
                    for (int i = 1; i <= 6; i++) {
                        sum += rest[i];
                    }
                    if (((byte) ~sum) != rest[7]) {
                        log.add("command with bad checksum");
                        continue;
                    }
                    log.add("command 0x" + Integer.toHexString(mask));
                    state.apply(mask);
                    send(s, frame(0x03, state.statusBody()));
                } else if (type == 0x04) {
                    log.add("snore setting " + (rest.length > 5 ? rest[3] + "/" + rest[5] : "?"));
                    send(s, frame(0x03, state.statusBody()));
                } else {
                    log.add("unknown frame type " + type);
                }
            }
        } catch (IOException e) {
            // client went away
        } finally {
            clients.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int r = 0;
        while (r < n) {
            int k = in.read(b, r, n - r);
            if (k < 0) {
                throw new EOFException();
            }
            r += k;
        }
        return b;
    }

    /** New-format frame: 00 01 kind lenHi lenLo body. */
    static byte[] frame(int kind, byte[] body) {
        byte[] f = new byte[5 + body.length];
        f[0] = 0x00;
        f[1] = 0x01;
        f[2] = (byte) kind;
        f[3] = (byte) (body.length >> 8);
        f[4] = (byte) body.length;
        System.arraycopy(body, 0, f, 5, body.length);
        return f;
    }

    private static void send(Socket s, byte[] bytes) {
        synchronized (s) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(bytes);
                out.flush();
            } catch (IOException ignored) {
                // the reader notices the closed socket
            }
        }
    }

    private void tick() {
        int sides = doubleBed ? 2 : 1;
        long now = System.currentTimeMillis() / 1000;
        for (int side = 0; side < sides; side++) {
            Sleeper p = sleepers[side];
            p.step();
            int hr = p.heartRate();
            int br = p.breathRate();
            int bm = p.bodyMovement();
            int sn = p.snore();
            if (!clients.isEmpty()) {
                byte[] json = realtimeJson(side, hr, br, bm, sn, now);
                for (Socket s : clients) {
                    send(s, frame(0x02, json));
                }
            }
            FogCloud.report(deviceId, mqttReport(side, hr, br, bm, sn));
        }
    }

    private byte[] realtimeJson(int side, int hr, int br, int bm, int sn, long now) {
        try {
            JSONObject o = new JSONObject();
            o.put("type", 1);
            o.put("sensor_num", side);
            o.put("hr", hr);
            o.put("br", br);
            o.put("bm", bm);
            o.put("sn", sn);
            o.put("rr_interval", String.valueOf(60000 / Math.max(1, hr)));
            o.put("wifi_rssi", "-48");
            o.put("unix_time", String.valueOf(now));
            o.put("device_id", deviceId);
            o.put("lb", 0);
            String text = o.toString();
            // The app's realtime decoder treats a 0x7D byte in the 5-byte header as a marker, so the length
            // bytes must not be 0x7D.
            while ((text.length() & 0xFF) == 0x7D || ((text.length() >> 8) & 0xFF) == 0x7D) {
                text += " ";
            }
            return text.getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The service records the module announces over mDNS after EasyLink, one per generation: the legacy Fog fields
     * (FogProductId, FogDeviceId) or the smart-bed ones (Productkey, Devicename) that the pairing screens match on,
     * each with the bed's mode Bed_MOD as that generation writes it (legacy "00" one sleeper, smart "0"; "3" two
     * sides).
     */
    private JSONObject mdnsRecord(boolean smart) {
        try {
            JSONObject r = new JSONObject();
            r.put("Name", "EMW3081 Module#" + deviceId);
            r.put("IP", "127.0.0.1");
            r.put("Port", String.valueOf(getPort()));
            r.put("MAC", "C8:93:46:00:00:01");
            if (smart) {
                r.put("Productkey", System.getProperty("smartbed.bed.productkey", "a1ctlCvYIJ2"));
                r.put("Devicename", System.getProperty("smartbed.bed.devicename", deviceId));
            } else {
                r.put("FogProductId", System.getProperty("smartbed.bed.fogproductid", "4964b084-b85e-11e6-9d95-00163e103941"));
                r.put("FogDeviceId", deviceId);
                r.put("IsEasylinkOK", "true");
                r.put("IsHaveSuperUser", "false");
            }
            r.put("Bed_MOD", doubleBed ? "3" : smart ? "0" : "00");
            return r;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** e0 report, 13 bytes: byte 6 side, 7 heart rate, 8 breath rate, 9 snore, 10 flags (bit0 twitch, bit2 turnover). */
    private String mqttReport(int side, int hr, int br, int bm, int sn) {
        byte[] d = new byte[13];
        d[0] = (byte) 0xE0;
        d[6] = (byte) side;
        d[7] = (byte) hr;
        d[8] = (byte) br;
        d[9] = (byte) sn;
        d[10] = (byte) ((bm == 4 ? 0x04 : 0) | (bm != 0 && bm != 4 ? 0x01 : 0));
        StringBuilder hex = new StringBuilder();
        for (byte b : d) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        try {
            JSONObject payload = new JSONObject();
            payload.put("data", hex.toString());
            JSONObject o = new JSONObject();
            o.put("deviceid", deviceId);
            o.put("payload", payload);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"commands":"eafe<mask LE 4 bytes>..."} from the MQTT path. */
    private void onMqttCommand(String command) {
        try {
            String hex = new JSONObject(command).getString("commands");
            if (hex.length() < 12 || !hex.toLowerCase().startsWith("eafe")) {
                log.add("mqtt unknown " + hex);
                return;
            }
            int mask = 0;
            for (int i = 0; i < 4; i++) {
                mask |= Integer.parseInt(hex.substring(4 + 2 * i, 6 + 2 * i), 16) << (8 * i);
            }
            int flags = hex.length() >= 22 ? Integer.parseInt(hex.substring(20, 22), 16) : 0;
            if ((flags & 0x80) != 0) {
                // the settings frame (byte 10: 1 auto-update, .., bit 3 both sides, bits 2-1 anti-snore, bit 0 lamp)
                int antiSnore = (flags >> 1) & 3;
                CloudServer.beds.applied(deviceId, antiSnore, flags & 1);
                log.add("mqtt anti-snore " + antiSnore);
                return;
            }
            log.add("mqtt 0x" + Integer.toHexString(mask));
            state.apply(mask);
        } catch (JSONException | NumberFormatException e) {
            log.add("mqtt bad command " + command);
        }
    }
}
