// Stand-in for the app's cloud back end: the IoT SDK's cloud calls (token, Lua scripts, transparent send, device on line).
package standin.server;

import standin.device.LanDevice;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The devices on line (a device comes on line when it has joined a router, with the key id, K1
 * and token the cloud issued for it, and the link the cloud reaches it by), the protocol scripts
 * of the device types, the secure-transport tokens, the transparent send to a device and the
 * "is this device on line" query of the set-up. The SN, order and reply travel AES-encrypted with
 * the signed-in user's data key.
 */
public final class IotCloud {
    /** How the cloud reaches a device: sends it one LAN frame, returns its answer. */
    public interface Link {
        byte[] send(byte[] frame);
    }

    /** A device on line. */
    public static final class Device {
        public final String sn, applianceCode, type, subtype, udpId, key, token, info;
        final Link link;

        public Device(String sn, String applianceCode, String type, String subtype, String udpId, String key,
                      String token, String info, Link link) {
            this.sn = sn;
            this.applianceCode = applianceCode;
            this.type = type;
            this.subtype = subtype;
            this.udpId = udpId;
            this.key = key;
            this.token = token;
            this.info = info;
            this.link = link;
        }
    }

    private static final Map<String, Device> ONLINE = new ConcurrentHashMap<>();
    /** Protocol scripts by device type: file name and text. */
    private static final Map<String, String[]> SCRIPTS = new HashMap<>();

    static {
        SCRIPTS.put("AC", new String[]{"T_0000_AC_1.lua", LanDevice.LUA});
    }

    private IotCloud() {
    }

    public static void online(Device device) {
        ONLINE.put(device.sn, device);
    }

    public static void offline(String sn) {
        ONLINE.remove(sn);
    }

    /** The device with this SN if it is on line, else null. */
    static Device deviceBySn(String sn) {
        return sn == null ? null : ONLINE.get(sn);
    }

    static void install(StandInServer server) {
        server.route("/bugu/v1/iot/secure/getToken", call -> {
            Accounts.uidOf(call);
            List<Map<String, String>> tokens = new ArrayList<>();
            for (Device d : ONLINE.values()) {
                if (d.udpId.equalsIgnoreCase(call.param("udpid"))) {
                    Map<String, String> token = new HashMap<>();
                    token.put("udpId", d.udpId);
                    token.put("key", d.key);
                    token.put("token", d.token);
                    tokens.add(token);
                }
            }
            return map("tokenlist", tokens);
        });
        server.route("/bugu/v1/appliance/protocol/lua/luaGet", call -> {
            Accounts.uidOf(call);
            String type = String.valueOf(call.param("applianceType")).replaceFirst("^0x", "").toUpperCase(Locale.ROOT);
            String[] script = SCRIPTS.get(type);
            if (script == null || !"0000".equals(call.param("applianceMFCode"))) {
                throw new StandInServer.Refusal(1404, "协议文件不存在");
            }
            Map<String, String> data = new HashMap<>();
            data.put("version", "1");
            data.put("fileName", script[0]);
            data.put("url", "http://" + call.headers.get("host") + "/iot/lua/" + script[0]);
            data.put("md5", md5(script[1]));
            return data;
        });
        for (String[] script : SCRIPTS.values()) {
            server.route("/iot/lua/" + script[0], call -> new StandInServer.Raw(script[1].getBytes(StandardCharsets.UTF_8)));
        }
        server.route("/bugu/v1/appliance/transparent/send", call -> {
            String dataKey = Accounts.user(Accounts.uidOf(call)).dataKey;
            Device device = null;
            for (Device d : ONLINE.values()) {
                if (d.applianceCode.equals(call.param("applianceCode"))) {
                    device = d;
                }
            }
            if (device == null) {
                throw new StandInServer.Refusal(1306, "设备不在线");
            }
            String order = aes(Cipher.DECRYPT_MODE, call.param("order"), dataKey);
            if (order == null) {
                throw new StandInServer.Refusal(1301, "指令无效");
            }
            String[] numbers = order.split(",");
            byte[] frame = new byte[numbers.length];
            for (int i = 0; i < frame.length; i++) {
                frame[i] = (byte) Integer.parseInt(numbers[i].trim());
            }
            byte[] answer = device.link.send(frame);
            if (answer == null) {
                throw new StandInServer.Refusal(1307, "设备无应答");
            }
            StringBuilder reply = new StringBuilder();
            for (byte b : answer) {
                reply.append(reply.length() == 0 ? "" : ",").append(b & 0xff);
            }
            return map("reply", aes(Cipher.ENCRYPT_MODE, reply.toString(), dataKey));
        });
        server.route("/bugu/v1/appliance/sn/apExists", call -> {
            String dataKey = Accounts.user(Accounts.uidOf(call)).dataKey;
            String sn = aes(Cipher.DECRYPT_MODE, call.param("sn"), dataKey);
            List<Map<String, String>> list = new ArrayList<>();
            Device device = deviceBySn(sn);
            if (device != null) {
                list.add(Collections.singletonMap("sn", aes(Cipher.ENCRYPT_MODE, device.sn + "#" + device.info, dataKey)));
            }
            return map("list", list);
        });
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    /** AES-128/ECB/PKCS5 of text to lower-case hex, or of hex to text; the key the first 16 UTF-8 bytes of the data key; null if it fails. */
    private static String aes(int mode, String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            byte[] data = new byte[text.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
