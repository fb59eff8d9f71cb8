// Stand-in for the vendor cloud: one small in-memory HTTP server that answers both generations of
// the smart-bed cloud API the app calls. First generation (SmartBedApi, SoftideRestClient): JSON
// bodies under /cloud2/api/v3/..., envelope {"code":"0000","message":..,"data":..}. Second
// generation (AliFunction -> AliClient): form bodies POSTed to /v2/<path>, token in the
// Authorization header, envelope {"code":10000,"msg":..,"data":..}; 20002 means the session is
// not valid (unknown or expired token). Accounts are real: an SMS code issued and checked by the
// server, register, login, password set/reset/change, profile get/update, logout, delete account.
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class CloudServer {

    /** System property read by SmartBedApi and SoftideRestClient for their base URL. */
    public static final String PROP_V1 = "smartbed.cloud.v1";
    /** System property read by AliClient for its base URL. */
    public static final String PROP_V2 = "smartbed.cloud.v2";

    public static final CloudStore store = new CloudStore();
    public static final Beds beds = new Beds();
    public static final Social social = new Social();

    /** One line per answered call, "<path> <reply code>", oldest first (for tests and the log). */
    public static final List<String> answered = new CopyOnWriteArrayList<>();

    private static HttpServer server;
    private static String baseUrl;

    /**
     * Starts the server on a free port of the loopback address (once; later calls return the same
     * address), points the app's clients at it through PROP_V1 and PROP_V2, and returns the base
     * URL, e.g. "http://127.0.0.1:38211".
     */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        // Connections are kept as a cloud keeps them, not dropped after the JDK server's default 30 s idle: the app's
        // HTTP client (android-async-http) fails a request on a kept connection the server has closed under it. (It also
        // fails about one request in several hundred sent at once, as on a phone: its clients share one HttpContext
        // across threads, so one request can read another's released connection.)
        System.setProperty("sun.net.httpserver.idleInterval", "3600");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cloud stand-in could not open a port", e);
        }
        server.createContext("/", CloudServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
        System.setProperty(PROP_V1, baseUrl + "/cloud2");
        System.setProperty(PROP_V2, baseUrl + "/v2/");
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    /** Forgets every account, bed, alarm and answered call (a fresh cloud, for tests). */
    public static void reset() {
        store.clear();
        beds.clear();
        Reports.clear();
        Settings.clear();
        social.clear();
        answered.clear();
    }

    /** The last verification code the server "sent by SMS" to the phone, or null. */
    public static String lastSms(String phone) {
        return store.lastSms(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        String url = start();
        System.out.println("cloud stand-in listening on " + url + " (" + PROP_V1 + "=" + System.getProperty(PROP_V1)
                + ", " + PROP_V2 + "=" + System.getProperty(PROP_V2) + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] in = readAll(ex.getRequestBody());
        String body = new String(in, StandardCharsets.UTF_8);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        try {
            if (path.startsWith("/v2/user/photo/") && "GET".equals(ex.getRequestMethod())) {
                servePhoto(ex, path.substring("/v2/user/photo/".length()));
                return;
            }
            JsonObject reply;
            if (path.startsWith("/v2/")) {
                reply = V2.call(path.substring(4), body, auth);
            } else if (path.startsWith("/cloud2/")) {
                reply = V1.call(ex.getRequestMethod(), path.substring(7), body);
            } else {
                reply = V1.envelope("0001", "unknown path " + path, JsonNull.INSTANCE);
            }
            JsonElement code = reply.get("code");
            answered.add(path + " " + (code == null ? "" : code.getAsString()));
            System.out.println("[cloud] " + ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                    + " <- " + shorten(body) + " -> " + shorten(reply.toString()));
            send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void servePhoto(HttpExchange ex, String idText) throws IOException {
        CloudStore.User u = null;
        try {
            u = store.userById(Integer.parseInt(idText.trim()));
        } catch (NumberFormatException ignored) {
        }
        if (u == null || u.photo == null) {
            send(ex, 404, "text/plain", "no photo".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/jpeg", Base64.getMimeDecoder().decode(u.photo));
    }

    private static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Splits "k=v&k=v" into a map, URL-decoding keys and values. */
    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return m;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static final Gson GSON = new Gson();

    static JsonArray emptyList() {
        return new JsonArray();
    }
}
