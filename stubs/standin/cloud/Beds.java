// Stand-in for the vendor cloud: the second-generation bed records (binding a bed to an account,
// choosing the bed and side in use, bed types and settings), kept in memory for V2. The bed's own
// TCP address is "smartbed.bed.ip" (this machine's loopback address when unset), where the bed
// stand-in listens.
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
        public int bedTypeId = 1;
        public int bedMode = 3;
        public int antiSnore = 0;
        public int dataSwitch = 1;
        public String lastOrder;
    }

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
        return typeJson(1);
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
        o.addProperty("bed_type", (String) typeJson(b.bedTypeId).get("bed_type").getAsString());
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
                Bed b = beds.get(dev);
                if (b == null) {
                    b = new Bed();
                    b.deviceId = dev;
                    beds.put(dev, b);
                }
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
                    JsonObject o = new JsonObject();
                    o.addProperty("device_id", x.deviceId);
                    o.addProperty("bed_mode", beds.get(x.deviceId).bedMode);
                    o.addProperty("select_status", x.selected);
                    o.addProperty("left_side_index", x.leftIndex);
                    o.addProperty("right_side_index", x.rightIndex);
                    a.add(o);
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
                if (mine.isEmpty()) {
                    return V2.fail(V2.FAILED, "未绑定智能床");
                }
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
                    o.addProperty("bed_mode", 3);
                    o.addProperty("is_bind", bound ? 1 : 0);
                    o.addProperty("bluName", name);
                    o.addProperty("bed_type_name", typeJson(b == null ? 1 : b.bedTypeId).get("bed_type").getAsString());
                    a.add(o);
                }
                return V2.ok(a);
            }
            default:
                return null;
        }
    }
}
