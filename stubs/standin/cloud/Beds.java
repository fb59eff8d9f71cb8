// Stand-in for the vendor cloud: the bed records of both generations (binding a bed to an account,
// choosing the bed and side in use, side names, bed types and settings), kept in memory: call()
// answers V2's bed/* calls, call1() V1's /api/v3/user/bind|select|bed|bedtype|pulse(s) routes. A bed
// has the mode it reported when it came online (online(), 3 = two sides), the anti-snore level and
// lamp it reported applying (applied()) and no type until the user picks one. The bed's own TCP
// address is "smartbed.bed.ip" (this machine's loopback address when unset), where the bed stand-in
// listens.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Beds {

    public static class Bed {
        public String deviceId;
        public int bedTypeId = 0;
        public int bedMode = 0;
        public int antiSnore = 0;
        public int lamp = 1;
        public int dataSwitch = 1;
        public String lastOrder;
    }

    /** A binding: the account (V2 phone, V1 login name), the bed, the side in use and the side names ("sc_my_bed" for its user). */
    public static class Bind {
        public String phone;
        public String deviceId;
        public boolean selected;
        public int bedSide;
        public String leftIndex = "";
        public String rightIndex = "";
    }

    /** Bed types (names the app maps to its remotes): id, name, lift time (s) and speed. */
    static final Object[][] TYPES = {
            {1, "500", 20, 5},
            {2, "Contour", 25, 4},
            {3, "MIO", 30, 3},
    };

    final Map<String, Bed> beds = new LinkedHashMap<>();
    final List<Bind> binds = new ArrayList<>();
    final List<Bind> binds1 = new ArrayList<>();
    /** The mode each bed reported when it came online; kept across resets, as the beds stay online. */
    final Map<String, Integer> online = new LinkedHashMap<>();

    /** A bed comes online and reports its mode (0..2 one sleeper, 3 two sides). */
    public synchronized void online(String deviceId, int bedMode) {
        online.put(deviceId, bedMode);
        Bed b = beds.get(deviceId);
        if (b != null) {
            b.bedMode = bedMode;
        }
    }

    /** A bound bed reports the settings it has applied: anti-snore level 0..3 and lamp (1 on). */
    public synchronized void applied(String deviceId, int antiSnore, int lamp) {
        Bed b = beds.get(deviceId);
        if (b != null) {
            b.antiSnore = antiSnore;
            b.lamp = lamp;
        }
    }

    /** The record of a bed, made when it is first bound, with the mode it reported. */
    synchronized Bed bed(String deviceId) {
        Bed b = beds.get(deviceId);
        if (b == null) {
            b = new Bed();
            b.deviceId = deviceId;
            Integer mode = online.get(deviceId);
            b.bedMode = mode == null ? 0 : mode;
            beds.put(deviceId, b);
        }
        return b;
    }

    static String bedIp() {
        return System.getProperty("smartbed.bed.ip", InetAddress.getLoopbackAddress().getHostAddress());
    }

    static JsonObject typeJson(int id) {
        for (Object[] t : TYPES) {
            if ((int) t[0] == id) {
                JsonObject o = new JsonObject();
                o.addProperty("id", (int) t[0]);
                o.addProperty("bed_type", (String) t[1]);
                o.addProperty("time", (int) t[2]);
                o.addProperty("speed", (int) t[3]);
                return o;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", 0);
        none.addProperty("bed_type", "");
        none.addProperty("time", 0);
        none.addProperty("speed", 0);
        return none;
    }

    static int typeId(String name) {
        for (Object[] t : TYPES) {
            if (t[1].equals(name)) {
                return (int) t[0];
            }
        }
        return 0;
    }

    static JsonArray typesJson() {
        JsonArray a = new JsonArray();
        for (Object[] t : TYPES) {
            a.add(typeJson((int) t[0]));
        }
        return a;
    }

    static JsonObject bedJson(Bed b) {
        JsonObject o = new JsonObject();
        o.addProperty("device_id", b.deviceId);
        o.addProperty("bed_mode", b.bedMode);
        o.addProperty("ip_address", bedIp());
        o.addProperty("bed_type", typeJson(b.bedTypeId).get("bed_type").getAsString());
        o.addProperty("anti_snore_level", b.antiSnore);
        o.addProperty("hardware_version", "1.0");
        o.addProperty("software_version", "1.0");
        o.addProperty("wifi_version", "1.0.0");
        o.addProperty("data_switch", b.dataSwitch);
        o.addProperty("best_bed_type_id", b.bedTypeId);
        o.addProperty("share_flag", 0);
        return o;
    }

    synchronized Bind bind(String phone, String deviceId) {
        for (Bind x : binds) {
            if (x.phone.equals(phone) && x.deviceId.equals(deviceId)) {
                return x;
            }
        }
        return null;
    }

    synchronized List<Bind> bindsOf(String phone) {
        List<Bind> l = new ArrayList<>();
        for (Bind x : binds) {
            if (x.phone.equals(phone)) {
                l.add(x);
            }
        }
        return l;
    }

    /** Drops every binding of the account (when the account is deleted). */
    synchronized void unbindAll(String phone) {
        binds.removeIf(x -> x.phone.equals(phone));
    }

    synchronized void clear() {
        beds.clear();
        binds.clear();
        binds1.clear();
    }

    /** The reply of selectInfo/select: the chosen bed, its record and its type. */
    synchronized JsonObject selection(Bind s) {
        Bed b = beds.get(s.deviceId);
        JsonObject sel = new JsonObject();
        sel.addProperty("device_id", s.deviceId);
        sel.addProperty("bed_side", s.bedSide);
        JsonObject o = new JsonObject();
        o.add("bed_select", sel);
        o.add("bed_info", bedJson(b));
        o.add("bed_type", typeJson(b.bedTypeId));
        return o;
    }

    /** Answers the bed calls of V2 for the signed-in phone, or null when path is not a bed call. */
    synchronized JsonObject call(String path, Map<String, String> f, String raw, String phone) {
        switch (path) {
            case "bed/types":
                return V2.ok(typesJson());
            case "bed/bind": {
                String dev = f.get("device_id");
                if (!V2.has(f, "device_id")) {
                    return V2.fail(V2.FAILED, "设备号为空");
                }
                if (bind(phone, dev) != null) {
                    return V2.fail(10008, "该床已绑定");
                }
                Bed b = bed(dev);
                Bind x = new Bind();
                x.phone = phone;
                x.deviceId = dev;
                binds.add(x);
                JsonObject r = new JsonObject();
                r.addProperty("bed_type", typeJson(b.bedTypeId).get("bed_type").getAsString());
                r.addProperty("bed_type_id", b.bedTypeId);
                r.addProperty("best_bed_type_id", b.bedTypeId);
                r.addProperty("ip_address", bedIp());
                return V2.ok(r);
            }
            case "bed/unbind": {
                Bind x = bind(phone, f.get("device_id"));
                if (x == null) {
                    return V2.fail(10010, "未绑定该床");
                }
                binds.remove(x);
                return V2.ok(null);
            }
            case "bed/bindInfo": {
                JsonArray a = new JsonArray();
                for (Bind x : bindsOf(phone)) {
                    a.add(listed(x));
                }
                return V2.ok(a);
            }
            case "bed/select": {
                Bind x = bind(phone, f.get("device_id"));
                if (x == null) {
                    return V2.fail(10010, "未绑定该床");
                }
                for (Bind y : bindsOf(phone)) {
                    y.selected = false;
                }
                x.selected = true;
                x.bedSide = V2.intOf(f.get("bed_side"), 0);
                return V2.ok(selection(x));
            }
            case "bed/unselect": {
                Bind x = bind(phone, f.get("device_id"));
                if (x != null) {
                    x.selected = false;
                }
                return call("bed/bindInfo", f, raw, phone); // the reply is the account's bed list
            }
            case "bed/selectInfo": {
                List<Bind> mine = bindsOf(phone);
                for (Bind x : mine) {
                    if (x.selected) {
                        return V2.ok(selection(x));
                    }
                }
                return V2.fail(V2.NO_BED_SELECTED, "未选择床位");
            }
            case "bed/modifyInfo": {
                Bed b = beds.get(f.get("device_id"));
                if (b == null) {
                    return V2.fail(V2.FAILED, "设备不存在");
                }
                b.bedTypeId = V2.intOf(f.get("bed_type_id"), b.bedTypeId);
                JsonObject o = new JsonObject();
                o.add("bed_info", bedJson(b));
                o.add("bed_type", typeJson(b.bedTypeId));
                return V2.ok(o);
            }
            case "bed/info": {
                Bed b = beds.get(raw);
                return b == null ? V2.fail(V2.FAILED, "设备不存在") : V2.ok(bedJson(b));
            }
            case "bed/modifyBind": {
                Bind x = bind(phone, f.get("device_id"));
                if (x == null) {
                    return V2.fail(10010, "未绑定该床");
                }
                if (f.get("left_side_index") != null) x.leftIndex = f.get("left_side_index");
                if (f.get("right_side_index") != null) x.rightIndex = f.get("right_side_index");
                return V2.ok(null);
            }
            case "bed/dataSwitch":
            case "bed/antiSnore":
            case "bed/control": {
                Bed b = beds.get(f.get("device_id"));
                if (b == null) {
                    return V2.fail(V2.FAILED, "设备不存在");
                }
                if (path.equals("bed/dataSwitch")) b.dataSwitch = V2.intOf(f.get("data_switch"), b.dataSwitch);
                if (path.equals("bed/antiSnore")) b.antiSnore = V2.intOf(f.get("anti_snore_level"), b.antiSnore);
                if (path.equals("bed/control")) b.lastOrder = f.get("order");
                return V2.ok(null);
            }
            case "bed/all": {
                JsonArray a = new JsonArray();
                int id = 1;
                for (String name : raw.split(",")) {
                    name = name.trim();
                    if (name.isEmpty()) {
                        continue;
                    }
                    boolean bound = false;
                    for (Bind x : binds) {
                        bound |= x.deviceId.equals(name);
                    }
                    Bed b = beds.get(name);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id++);
                    o.addProperty("device_id", name);
                    o.addProperty("name", name);
                    o.addProperty("bed_mode", b != null ? b.bedMode : online.getOrDefault(name, 0));
                    o.addProperty("is_bind", bound ? 1 : 0);
                    o.addProperty("bluName", name);
                    o.addProperty("bed_type_name", typeJson(b == null ? 0 : b.bedTypeId).get("bed_type").getAsString());
                    a.add(o);
                }
                return V2.ok(a);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- first generation

    /** A binding as both generations' bed lists give it. */
    private JsonObject listed(Bind x) {
        JsonObject o = new JsonObject();
        o.addProperty("device_id", x.deviceId);
        o.addProperty("bed_mode", beds.get(x.deviceId).bedMode);
        o.addProperty("select_status", x.selected);
        o.addProperty("left_side_index", x.leftIndex);
        o.addProperty("right_side_index", x.rightIndex);
        return o;
    }

    synchronized Bind bind1(String loginName, String deviceId) {
        for (Bind x : binds1) {
            if (x.phone.equals(loginName) && x.deviceId.equals(deviceId)) {
                return x;
            }
        }
        return null;
    }

    /** The side its user sleeps on is named "sc_my_bed"; a side no longer chosen loses the name. */
    static void markSide(Bind x, boolean mine) {
        if ("sc_my_bed".equals(x.leftIndex)) x.leftIndex = "";
        if ("sc_my_bed".equals(x.rightIndex)) x.rightIndex = "";
        if (mine && x.bedSide == 1) x.rightIndex = "sc_my_bed";
        else if (mine) x.leftIndex = "sc_my_bed";
    }

    /** The bed as entity.AppBedInfo reads it. */
    static JsonObject bedJson1(Bed b) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", b.deviceId);
        o.addProperty("lamp", b.lamp);
        o.addProperty("bed_mode", b.bedMode);
        o.addProperty("anti_snore", b.antiSnore);
        o.addProperty("bed_type", typeJson(b.bedTypeId).get("bed_type").getAsString());
        o.addProperty("version", 1);
        return o;
    }

    /** A bed type as V1 reads it: bed_type, time, speed. */
    static JsonObject typeJson1(int id) {
        JsonObject o = typeJson(id);
        o.remove("id");
        return o;
    }

    /** Answers the bed routes of V1 (login name in the path or the body), or null when path is not one. */
    synchronized JsonObject call1(String method, String path, JsonObject in) {
        String ln = CloudServer.str(in, "login_name");
        String dev = CloudServer.str(in, "device_id");
        if (path.equals("/api/v3/user/bind")) {
            if (ln == null || dev == null) {
                return V1.fail("login_name或device_id为空");
            }
            Bind x = bind1(ln, dev);
            if ("POST".equals(method)) {
                bed(dev);
                if (x == null) {
                    x = new Bind();
                    x.phone = ln;
                    x.deviceId = dev;
                    binds1.add(x);
                }
                return V1.ok(null);
            }
            if (x == null) {
                return V1.fail("未绑定该床");
            }
            if ("DELETE".equals(method)) {
                binds1.remove(x);
            } else {
                String left = CloudServer.str(in, "left_side_index");
                String right = CloudServer.str(in, "right_side_index");
                if (left != null) x.leftIndex = left;
                if (right != null) x.rightIndex = right;
            }
            return V1.ok(null);
        }
        if (path.startsWith("/api/v3/user/bind/")) {
            JsonArray a = new JsonArray();
            for (Bind x : binds1) {
                if (x.phone.equals(path.substring("/api/v3/user/bind/".length()))) {
                    a.add(listed(x));
                }
            }
            return V1.ok(a);
        }
        if (path.equals("/api/v3/user/select")) {
            Bind x = ln == null || dev == null ? null : bind1(ln, dev);
            if (x == null) {
                return V1.fail("未绑定该床");
            }
            for (Bind y : binds1) {
                if (y.phone.equals(ln) && y.selected) {
                    y.selected = false;
                    markSide(y, false);
                }
            }
            x.selected = true;
            x.bedSide = CloudServer.num(in, "bed_side", 0);
            markSide(x, true);
            return V1.ok(null);
        }
        if (path.startsWith("/api/v3/user/select/")) {
            String login = path.substring("/api/v3/user/select/".length());
            for (Bind x : binds1) {
                if (x.phone.equals(login) && x.selected) {
                    if ("DELETE".equals(method)) {
                        x.selected = false;
                        markSide(x, false);
                        return V1.ok(null);
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("device_id", x.deviceId);
                    o.addProperty("bed_side", x.bedSide);
                    return V1.ok(o);
                }
            }
            return V1.ok(null);
        }
        if (path.equals("/api/v3/user/bed")) {
            Bed b = dev == null ? null : beds.get(dev);
            return b == null ? V1.ok(null) : V1.ok(bedJson1(b));
        }
        if (path.equals("/api/v3/user/bedtype")) {
            Bed b = dev == null ? null : beds.get(dev);
            int id = typeId(CloudServer.str(in, "bed_type"));
            if (b == null || id == 0) {
                return V1.fail("设备或床型不存在");
            }
            b.bedTypeId = id;
            return V1.ok(typeJson1(id));
        }
        if (path.equals("/api/v3/user/pulses")) {
            JsonArray a = new JsonArray();
            for (Object[] t : TYPES) {
                a.add(typeJson1((int) t[0]));
            }
            return V1.ok(a);
        }
        if (path.startsWith("/api/v3/user/pulse/")) {
            return V1.ok(typeJson1(typeId(path.substring("/api/v3/user/pulse/".length()))));
        }
        return null;
    }
}
