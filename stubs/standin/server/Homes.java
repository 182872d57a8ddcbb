// Stand-in for the app's cloud back end: homes, rooms, members and the devices in them.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.server.StandInServer.Call;
import standin.server.StandInServer.Refusal;

/**
 * The homes each user belongs to, with their rooms, members and devices. A user's first home list
 * holds the default home the server makes for every new user; a home is made with its default
 * rooms. The creator is the owner (role 1001), invited users who accept are members (1002).
 */
public final class Homes {
    static final int OWNER = 1001;
    static final int MEMBER = 1002;
    private static final String[] DEFAULT_ROOMS = {"客厅", "卧室", "厨房"};

    private static final Map<String, Home> homes = new LinkedHashMap<>();
    private static final Set<String> seeded = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(100000);

    private Homes() {
    }

    static final class Home {
        final String id = String.valueOf(ids.incrementAndGet());
        final String number = String.valueOf(10000000 + ids.incrementAndGet());
        final String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        final String creator;
        final int isDefault;
        String name;
        final List<Room> rooms = new ArrayList<>();
        /** uid -> role, in joining order. */
        final Map<String, Integer> members = new LinkedHashMap<>();
        /** uids invited and not yet answered. */
        final Set<String> invited = ConcurrentHashMap.newKeySet();

        Home(String creator, String name, int isDefault) {
            this.creator = creator;
            this.isDefault = isDefault;
            this.name = name;
            members.put(creator, OWNER);
            for (int i = 0; i < DEFAULT_ROOMS.length; i++) {
                rooms.add(new Room(DEFAULT_ROOMS[i], "1", i == 0 ? 1 : 0));
            }
        }
    }

    static final class Room {
        final String id = String.valueOf(ids.incrementAndGet());
        String name;
        String icon;
        final int isDefault;
        final List<Device> devices = new ArrayList<>();

        Room(String name, String icon, int isDefault) {
            this.name = name;
            this.icon = icon;
            this.isDefault = isDefault;
        }
    }

    static final class Device {
        String code = String.valueOf(ids.incrementAndGet());
        final String activeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String sn;
        String type;
        String modelNumber = "0";
        String name;
        String btMac = "";
        int online = 1;
        JsonObject status = new JsonObject();
    }

    static void install(StandInServer server) {
        server.route("/bugu/iot/home/list/get", call -> {
            String uid = Accounts.uidOf(call);
            synchronized (homes) {
                seed(uid);
                List<Object> list = new ArrayList<>();
                for (Home home : homes.values()) {
                    if (home.members.containsKey(uid)) {
                        list.add(homeInfo(home, uid));
                    }
                }
                return map("homeList", list);
            }
        });
        server.route("/bugu/v1/homegroup/add", call -> {
            String uid = Accounts.uidOf(call);
            String name = required(call, "name");
            synchronized (homes) {
                Home home = new Home(uid, name, 0);
                homes.put(home.id, home);
                return homeInfo(home, uid);
            }
        });
        server.route("/bugu/v1/homegroup/info/modify", call -> {
            String name = required(call, "name");
            synchronized (homes) {
                home(call, true).name = name;
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/homegroup/delete", call -> {
            synchronized (homes) {
                homes.remove(home(call, true).id);
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/homegroup/member/get", call -> {
            synchronized (homes) {
                List<Object> list = new ArrayList<>();
                home(call, false).members.forEach((uid, role) -> list.add(member(uid, role)));
                return map("list", list);
            }
        });
        server.route("/bugu/v1/homegroup/member/add/send", call -> {
            synchronized (homes) {
                Home home = home(call, true);
                Accounts.User user = Accounts.byMobile(required(call, "loginAccount"));
                if (user == null) {
                    throw new Refusal(1105, "该账号未注册");
                }
                String invitee = user.uid;
                if (home.members.containsKey(invitee)) {
                    throw new Refusal(1302, "该用户已是家庭成员");
                }
                home.invited.add(invitee);
                Map<String, String> extras = new LinkedHashMap<>();
                extras.put("pushType", "homegroup/member/add/send");
                extras.put("homegroupId", home.id);
                extras.put("pushTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                Messages.deliver(invitee, "IOT-SYS", "家庭邀请",
                        nickName(Accounts.uidOf(call)) + "邀请您加入家庭" + home.name, extras);
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/homegroup/member/add/response", call -> {
            String uid = Accounts.uidOf(call);
            synchronized (homes) {
                Home home = homes.get(call.param("homegroupId"));
                if (home == null || !home.invited.remove(uid)) {
                    throw new Refusal(1303, "邀请不存在或已失效");
                }
                // The app answers "1" to accept ("true" by the request's own comment), anything else refuses.
                if ("1".equals(call.param("accept")) || "true".equals(call.param("accept"))) {
                    home.members.put(uid, MEMBER);
                }
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/homegroup/member/quit", call -> {
            String uid = Accounts.uidOf(call);
            synchronized (homes) {
                Home home = home(call, false);
                if (home.members.get(uid) == OWNER) {
                    throw new Refusal(1301, "家庭创建者不能退出家庭");
                }
                home.members.remove(uid);
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/homegroup/member/delete", call -> {
            synchronized (homes) {
                Home home = home(call, true);
                String removed = call.param("removeUid");
                Integer role = home.members.get(removed);
                if (role == null || role == OWNER) {
                    throw new Refusal(1301, "不能删除该成员");
                }
                home.members.remove(removed);
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/room/add", call -> {
            String name = required(call, "name");
            synchronized (homes) {
                Room room = new Room(name, call.param("icon"), 0);
                Home home = home(call, true);
                home.rooms.add(room);
                return roomInfo(home, room, null);
            }
        });
        server.route("/bugu/v1/room/info/modify", call -> {
            String name = required(call, "name");
            synchronized (homes) {
                Room room = room(home(call, true), call.param("roomId"));
                room.name = name;
                if (call.param("icon") != null) {
                    room.icon = call.param("icon");
                }
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/room/delete", call -> {
            synchronized (homes) {
                Home home = home(call, true);
                home.rooms.remove(room(home, call.param("roomId")));
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/appliance/home/modify", call -> {
            String uid = Accounts.uidOf(call);
            synchronized (homes) {
                Object[] at = find(uid, call.param("applianceCode"), true);
                Device device = (Device) at[2];
                String name = call.param("applianceName");
                if (name != null && !name.isEmpty()) {
                    device.name = name;
                }
                String homeId = call.param("homegroupId");
                String roomId = call.param("roomId");
                if (roomId != null && !roomId.isEmpty()) {
                    Home home = homeId == null ? (Home) at[0] : homes.get(homeId);
                    if (home == null || !Integer.valueOf(OWNER).equals(home.members.get(uid))) {
                        throw new Refusal(1301, "只有家庭创建者才有权限操作");
                    }
                    Room target = room(home, roomId);
                    ((Room) at[1]).devices.remove(device);
                    target.devices.add(device);
                }
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/appliance/delete", call -> {
            String uid = Accounts.uidOf(call);
            synchronized (homes) {
                Object[] at = find(uid, call.param("applianceCode"), true);
                ((Room) at[1]).devices.remove(at[2]);
                return new HashMap<>();
            }
        });
        server.route("/bugu/v1/appliance/batch/getStatus", call -> {
            String uid = Accounts.uidOf(call);
            List<Object> list = new ArrayList<>();
            JsonElement codes = call.json().get("applianceCodes");
            synchronized (homes) {
                if (codes != null && codes.isJsonArray()) {
                    for (JsonElement code : codes.getAsJsonArray()) {
                        Object[] at = find(uid, code.getAsString(), false);
                        if (at != null) {
                            Device device = (Device) at[2];
                            Map<String, Object> item = map("applianceCode", device.code);
                            item.put("isSupportFetchStatus", 1);
                            item.put("status", device.status);
                            list.add(item);
                        }
                    }
                }
            }
            return map("applianceList", list);
        });
        server.route("/cmms/area/list", Homes::areas);
        server.route("/cmms/area/tree", call -> new StandInServer.Raw(tree("0")));
        server.route("/bugu/v1/user/push/token/update", call -> {
            pushTokens.put(Accounts.uidOf(call), required(call, "pushToken"));
            return new HashMap<>();
        });
    }

    /** Regions, for service and receive addresses: code, name, parent code; level follows from the depth. */
    private static final String[][] REGIONS = {
            {"440000", "广东省", "0"}, {"110000", "北京市", "0"},
            {"440100", "广州市", "440000"}, {"440300", "深圳市", "440000"}, {"110100", "北京市", "110000"},
            {"440106", "天河区", "440100"}, {"440305", "南山区", "440300"}, {"110105", "朝阳区", "110100"},
            {"440106001", "石牌街道", "440106"}, {"440305001", "粤海街道", "440305"}, {"110105001", "建外街道", "110105"}};

    /**
     * The region a code names with its children, in the service's own reply shape; the call is
     * signed with md5(secret + "regionCode" + code + random).
     */
    private static Object areas(Call call) {
        String code = call.query.getOrDefault("regionCode", "0");
        String sign = md5("YOUR_SIGN_SECRET" + "regionCode" + code + call.headers.get("random"));
        Map<String, Object> reply = map("code", 0);
        if (!sign.equals(call.headers.get("sign"))) {
            reply.put("code", 401);
            reply.put("msg", "签名错误");
            return new StandInServer.Raw(reply);
        }
        List<Object> children = new ArrayList<>();
        Map<String, Object> self = null;
        for (String[] region : REGIONS) {
            if (region[2].equals(code)) {
                children.add(region(region));
            } else if (region[0].equals(code)) {
                self = region(region);
            }
        }
        Map<String, Object> content = map("self", self);
        content.put("children", children);
        reply.put("msg", "success");
        reply.put("content", content);
        return new StandInServer.Raw(reply);
    }

    /** The receive-address regions under a code, down to districts, as Area entries with their children in list. */
    private static List<Object> tree(String parent) {
        List<Object> list = new ArrayList<>();
        for (String[] region : REGIONS) {
            if (region[2].equals(parent) && region[0].length() == 6) {
                Map<String, Object> area = map("code", Long.parseLong(region[0]));
                area.put("name", region[1]);
                area.put("parentCode", Long.parseLong(region[2]));
                area.put("list", tree(region[0]));
                list.add(area);
            }
        }
        return list;
    }

    private static Map<String, Object> region(String[] region) {
        Map<String, Object> out = map("regionCode", Long.parseLong(region[0]));
        out.put("regionName", region[1]);
        out.put("level", region[0].length() > 6 ? 4 : region[0].endsWith("0000") ? 1 : region[0].endsWith("00") ? 2 : 3);
        out.put("pregionCode", Long.parseLong(region[2]));
        return out;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts a newly activated device (its serial in the clear) into the user's home, in the
     * home's default room; the home is the one named if the user owns it, else the user's first
     * own home. Returns the device's code, home and room as the activation answers them.
     */
    public static Map<String, Object> bind(String uid, String homegroupId, String type, String sn, String name)
            throws Refusal {
        synchronized (homes) {
            seed(uid);
            Home home = homes.get(homegroupId);
            if (home == null || !Integer.valueOf(OWNER).equals(home.members.get(uid))) {
                home = homes.values().stream().filter(h -> Integer.valueOf(OWNER).equals(h.members.get(uid)))
                        .findFirst().orElseThrow(() -> new Refusal(1300, "没有可添加设备的家庭"));
            }
            Device device = new Device();
            device.sn = sn;
            // a device on line keeps the ID the SDK wrote to it, so the home's device is the SDK's
            IotCloud.Device online = IotCloud.deviceBySn(sn);
            if (online != null) {
                device.code = online.applianceCode;
            }
            device.type = type;
            device.name = name == null || name.isEmpty() ? type : name;
            Room room = home.rooms.stream().filter(r -> r.isDefault == 1).findFirst()
                    .orElse(home.rooms.isEmpty() ? null : home.rooms.get(0));
            if (room == null) {
                home.rooms.add(room = new Room(DEFAULT_ROOMS[0], "1", 1));
            }
            room.devices.add(device);
            Map<String, Object> out = map("applianceCode", device.code);
            out.put("homegroupId", home.id);
            out.put("roomId", room.id);
            return out;
        }
    }

    /** A user's default home, made the first time the user's homes are asked for. */
    private static void seed(String uid) {
        if (seeded.add(uid)) {
            Home home = new Home(uid, "我的家", 1);
            homes.put(home.id, home);
        }
    }

    private static Map<String, Object> homeInfo(Home home, String uid) {
        Map<String, Object> out = map("homegroupId", home.id);
        out.put("number", home.number);
        out.put("roleId", home.members.get(uid));
        out.put("isDefault", home.isDefault);
        out.put("name", home.name);
        out.put("nickname", nickName(uid));
        out.put("des", "");
        out.put("address", "");
        out.put("profilePicUrl", "");
        out.put("coordinate", "");
        out.put("createTime", home.createTime);
        out.put("createUserUid", home.creator);
        List<Object> rooms = new ArrayList<>();
        for (Room room : home.rooms) {
            rooms.add(roomInfo(home, room, uid));
        }
        out.put("roomList", rooms);
        List<Object> members = new ArrayList<>();
        home.members.forEach((member, role) -> members.add(member(member, role)));
        out.put("memberList", members);
        return out;
    }

    private static Map<String, Object> roomInfo(Home home, Room room, String uid) {
        Map<String, Object> out = map("homegroupId", home.id);
        out.put("roomId", room.id);
        out.put("name", room.name);
        out.put("desc", "");
        out.put("isDefault", room.isDefault);
        out.put("icon", room.icon == null ? "1" : room.icon);
        List<Object> devices = new ArrayList<>();
        for (Device device : room.devices) {
            Map<String, Object> d = map("applianceCode", device.code);
            // The serial goes out encrypted with the user's data key, as the app decodes it.
            d.put("sn", encrypt(device.sn, Accounts.user(uid).dataKey));
            d.put("sn8", device.sn.length() >= 17 ? device.sn.substring(9, 17) : "");
            d.put("onlineStatus", device.online);
            d.put("type", device.type);
            d.put("subType", "");
            d.put("modelNumber", device.modelNumber);
            d.put("name", device.name);
            d.put("des", "");
            d.put("activeStatus", 1);
            d.put("activeTime", device.activeTime);
            d.put("masterId", "");
            d.put("btMac", device.btMac);
            d.put("btToken", "");
            d.put("status", device.status);
            d.put("isSupportFetchStatus", 1);
            devices.add(d);
        }
        out.put("applianceList", devices);
        return out;
    }

    private static Map<String, Object> member(String uid, int role) {
        Map<String, Object> out = map("uid", uid);
        out.put("nickname", nickName(uid));
        Accounts.User user = Accounts.user(uid);
        out.put("mobile", user == null ? "" : user.mobile);
        out.put("roleId", role);
        return out;
    }

    private static String nickName(String uid) {
        Accounts.User user = Accounts.user(uid);
        return user == null || user.nickName == null ? "" : user.nickName;
    }

    /** The home the call names, which the caller belongs to (and owns, if asked). */
    private static Home home(Call call, boolean owner) throws Refusal {
        String uid = Accounts.uidOf(call);
        Home home = homes.get(call.param("homegroupId"));
        Integer role = home == null ? null : home.members.get(uid);
        if (role == null) {
            throw new Refusal(1300, "家庭不存在");
        }
        if (owner && role != OWNER) {
            throw new Refusal(1301, "只有家庭创建者才有权限操作");
        }
        return home;
    }

    private static Room room(Home home, String roomId) throws Refusal {
        for (Room room : home.rooms) {
            if (room.id.equals(roomId)) {
                return room;
            }
        }
        throw new Refusal(1310, "房间不存在");
    }

    /** {home, room, device} of a device in one of the user's homes (which the user owns, if asked). */
    private static Object[] find(String uid, String code, boolean owner) throws Refusal {
        for (Home home : homes.values()) {
            Integer role = home.members.get(uid);
            for (Room room : home.rooms) {
                for (Device device : room.devices) {
                    if (role != null && device.code.equals(code)) {
                        if (owner && role != OWNER) {
                            throw new Refusal(1301, "只有家庭创建者才有权限操作");
                        }
                        return new Object[]{home, room, device};
                    }
                }
            }
        }
        if (owner) {
            throw new Refusal(1320, "设备不存在");
        }
        return null;
    }

    /** AES-128/ECB/PKCS5 as lower-case hex, the key the first 16 UTF-8 bytes of the data key. */
    private static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String required(Call call, String name) throws Refusal {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(1000, "参数错误: " + name);
        }
        return value;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, value);
        return out;
    }

    /** The devices in the homes the user belongs to, room by room. */
    static List<Device> devices(String uid) {
        List<Device> out = new ArrayList<>();
        synchronized (homes) {
            for (Home home : homes.values()) {
                if (home.members.containsKey(uid)) {
                    home.rooms.forEach(room -> out.addAll(room.devices));
                }
            }
        }
        return out;
    }
}
