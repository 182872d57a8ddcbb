// Stand-in for the app's cloud back end: the user's profile, addresses, mobile and password changes, social accounts and sign-in.
package standin.server;

import com.google.gson.JsonObject;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Edits the users Accounts keeps (nickname, sex, birthday, avatar, mobile, password); keeps the
 * uploaded files, which it then serves, each user's receive addresses and the social accounts
 * (WeChat 1, QQ 2, ...) bound to each user by open id; a bound account signs its user in.
 */
final class Profiles {
    /** Key the app encrypts a listed openUid with before it asks to unbind it. */
    private static final String UNBIND_KEY = "IOT_SERVER_SECRET_PLACEHOLDER";
    /** App keys the app encrypts an open id with: on the personal-info social page, and to sign in or bind a mobile. */
    private static final String BIND_KEY = "YOUR_AES_APP_KEY";
    private static final String LOGIN_KEY = "APP_KEY_PLACEHOLDER";
    private static final Map<String, List<Map<String, Object>>> SOCIAL = new HashMap<>();
    private static final Map<String, List<JsonObject>> ADDRESSES = new HashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1);

    private Profiles() {
    }

    static void install(StandInServer server) {
        server.route("/bugu/ccrm/userApi/getUserInfo", call -> {
            Accounts.User user = Accounts.user(Accounts.uidOf(call));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("birthday", user.birthday);
            info.put("brand", 4);
            info.put("headImgUrl", user.headImgUrl);
            info.put("isQq", bound(user.uid, 2) == null ? 0 : 1);
            info.put("isWeixin", bound(user.uid, 1) == null ? 0 : 1);
            info.put("mobile", user.mobile);
            info.put("nickName", user.nickName);
            info.put("sex", user.sex);
            return info;
        });
        server.route("/bugu/ccrm/userApi/update", call -> {
            Accounts.User user = Accounts.user(Accounts.uidOf(call));
            // The app sends only the field it changes; the others come as null or "".
            String value;
            if (!empty(value = call.param("nickName"))) {
                user.nickName = value;
            }
            if (!empty(value = call.param("sex"))) {
                user.sex = value;
            }
            if (!empty(value = call.param("birthday"))) {
                user.birthday = value;
            }
            if (!empty(value = call.param("headImgUrl"))) {
                user.headImgUrl = value;
            }
            return null;
        });
        // A plug-in page posts its uploads to the same service under the brand prefix ("/brand" + the page's path).
        StandInServer.Handler upload = call -> {
            Accounts.uidOf(call);
            byte[] file = filePart(call);
            if (file == null || file.length == 0) {
                throw new StandInServer.Refusal(1103, "没有上传文件");
            }
            String name = IDS.incrementAndGet() + ".jpg";
            server.route("/files/" + name, get -> new StandInServer.Raw(file));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("prefix", System.getProperty("bugu.server") + "files/");
            reply.put("filePath", name);
            return reply;
        };
        server.route("/bugu/ccrm/uploadApi/upload", upload);
        server.route("/brand/ccrm/uploadApi/upload", upload);
        server.route("/v1/user/mobile/modify", call -> {
            Accounts.User user = Accounts.user(Accounts.uidOf(call));
            String mobile = call.param("newMobile");
            if (!Accounts.takeRandomCode(user.mobile, 7, call.param("randomCode"))
                    || !Accounts.takeRandomCode(mobile, 7, call.param("randomCodeNew"))) {
                throw new StandInServer.Refusal(1101, "短信验证码错误");
            }
            if (!Accounts.changeMobile(user, mobile)) {
                throw new StandInServer.Refusal(1104, "账户已存在");
            }
            return null;
        });
        server.route("/mj/user/changePassword", call -> {
            Accounts.User user = Accounts.user(Accounts.uidOf(call));
            if (!Accounts.takeRandomCode(user.mobile, 2, call.param("randomCode"))) {
                throw new StandInServer.Refusal(1101, "短信验证码错误");
            }
            String password = call.param("newPassword");
            if (empty(password)) {
                throw new StandInServer.Refusal(1103, "请设置密码");
            }
            user.password = password;
            user.iampwd = call.param("newIampwd");
            return null;
        });
        server.route("/bugu/mobile/user/third/accountlist", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            synchronized (Profiles.class) {
                reply.put("list", new ArrayList<>(SOCIAL.getOrDefault(Accounts.uidOf(call), new ArrayList<>())));
            }
            return reply;
        });
        server.route("/bugu/mobile/user/third/bindaccount", call -> {
            String uid = Accounts.uidOf(call);
            String openUid = SecurityUtils.decodeAES128WithAppKey(call.param("openUid"), BIND_KEY);
            synchronized (Profiles.class) {
                refuseBoundElsewhere(uid, openUid, call);
                if (!Accounts.takeRandomCode(Accounts.user(uid).mobile, 5, call.param("randomCode"))) {
                    throw new StandInServer.Refusal(1101, "短信验证码错误");
                }
                bind(uid, openUid, call);
            }
            return null;
        });
        server.route("/bugu/mobile/user/third/loginauth", call -> {
            String uid = owner(SecurityUtils.decodeAES128WithAppKey(call.param("openUid"), LOGIN_KEY));
            if (uid == null) {
                throw new StandInServer.Refusal(65010, "该第三方账号未绑定手机号");
            }
            return Accounts.signIn(Accounts.user(uid));
        });
        // Binds the social account to the mobile the user proved, which gets an account if it has none, and signs in.
        server.route("/bugu/mobile/user/third/bindphone", call -> {
            String mobile = call.param("mobile");
            String openUid = SecurityUtils.decodeAES128WithAppKey(call.param("openUid"), LOGIN_KEY);
            Accounts.User user;
            synchronized (Profiles.class) {
                user = Accounts.byMobile(mobile);
                refuseBoundElsewhere(user == null ? null : user.uid, openUid, call);
                if (!Accounts.takeRandomCode(mobile, 6, call.param("randomCode"))) {
                    throw new StandInServer.Refusal(1101, "短信验证码错误");
                }
                if (user == null) {
                    user = Accounts.newUser(mobile);
                }
                bind(user.uid, openUid, call);
            }
            return Accounts.signIn(user);
        });
        server.route("/bugu/mobile/user/third/unbindaccount", call -> {
            String uid = Accounts.uidOf(call);
            int src = Integer.parseInt(call.param("src"));
            String openUid = SecurityUtils.decodeAES128(call.param("openUid"),
                    SecurityUtils.encodeMD5(UNBIND_KEY).substring(0, 16));
            Map<String, Object> account = bound(uid, src);
            if (account == null || !account.get("openUid").equals(openUid)) {
                throw new StandInServer.Refusal(1116, "没有绑定该账号");
            }
            synchronized (Profiles.class) {
                SOCIAL.get(uid).remove(account);
            }
            return null;
        });
        server.route("/next/useraddr/addaddr", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                String uid = Accounts.uidOf(call);
                JsonObject address = call.json();
                for (String name : Arrays.asList("name", "mobile", "province", "city", "area", "detail")) {
                    if (empty(call.param(name))) {
                        throw new StandInServer.Refusal(1103, "地址信息不完整");
                    }
                }
                synchronized (Profiles.class) {
                    List<JsonObject> mine = ADDRESSES.computeIfAbsent(uid, k -> new ArrayList<>());
                    String id = call.param("addressid");
                    mine.removeIf(old -> id != null && id.equals(old.get("addressid").getAsString()));
                    if (id == null) {
                        address.addProperty("addressid", IDS.incrementAndGet());
                    }
                    address.remove("token");
                    mine.add(address);
                }
                reply.put("errcode", 0);
            } catch (StandInServer.Refusal refusal) {
                reply.put("errcode", refusal.code);
                reply.put("errmsg", refusal.getMessage());
            }
            return new StandInServer.Raw(reply);
        });
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The user the open id is bound to, or null. */
    private static synchronized String owner(String openUid) {
        for (Map.Entry<String, List<Map<String, Object>>> user : SOCIAL.entrySet()) {
            for (Map<String, Object> account : user.getValue()) {
                if (account.get("openUid").equals(openUid)) {
                    return user.getKey();
                }
            }
        }
        return null;
    }

    /** 1107 while another user has the open id and the call is not forced: the app asks the user and binds again with force 1. */
    private static void refuseBoundElsewhere(String uid, String openUid, StandInServer.Call call)
            throws StandInServer.Refusal {
        String owner = owner(openUid);
        if (owner != null && !owner.equals(uid) && !"1".equals(call.param("force"))) {
            throw new StandInServer.Refusal(1107, "该账号已绑定其他手机号");
        }
    }

    /** Binds the open id to the user, in place of the user's account of that platform and of any other user's binding. */
    private static synchronized void bind(String uid, String openUid, StandInServer.Call call) {
        int src = Integer.parseInt(call.param("src"));
        for (List<Map<String, Object>> accounts : SOCIAL.values()) {
            accounts.removeIf(account -> account.get("openUid").equals(openUid));
        }
        List<Map<String, Object>> mine = SOCIAL.computeIfAbsent(uid, k -> new ArrayList<>());
        mine.removeIf(account -> account.get("src").equals(src));
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("openUid", openUid);
        account.put("tNickname", call.param("tNickname"));
        account.put("src", src);
        mine.add(account);
    }

    /** The user's bound account of one platform, or null. */
    private static synchronized Map<String, Object> bound(String uid, int src) {
        for (Map<String, Object> account : SOCIAL.getOrDefault(uid, new ArrayList<>())) {
            if (account.get("src").equals(src)) {
                return account;
            }
        }
        return null;
    }

    /** The bytes of the first file in a multipart/form-data body. */
    private static byte[] filePart(StandInServer.Call call) {
        String type = call.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] body = call.bytes;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename="));
        int end = text.indexOf("\r\n--" + type.substring(at + 9), start);
        return start < 0 || end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }
}
