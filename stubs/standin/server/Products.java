// Stand-in for the app's cloud back end: products, set-up guides and device activation.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The product catalogue with each product's set-up guide (mode 0 hotspot, 3 Bluetooth), and the
 * activation that turns a device the app has just set up into an appliance of a home.
 */
final class Products {
    /** One product: the category is the bare type code ("AC" for appliance type 0xAC), as the app puts "0x" before it. */
    static final class Product {
        final int id;
        final String productId, name, code, category;
        final int mode;
        final String guide;
        final int auxMode;
        final String auxGuide;

        Product(int id, String productId, String name, String code, String category, int mode, String guide,
                int auxMode, String auxGuide) {
            this.id = id;
            this.productId = productId;
            this.name = name;
            this.code = code;
            this.category = category;
            this.mode = mode;
            this.guide = guide;
            this.auxMode = auxMode;
            this.auxGuide = auxGuide;
        }
    }

    static final List<Product> CATALOGUE = Arrays.asList(
            new Product(1, "P0001", "智能空调", "KFR-26GW", "AC", 0,
                    "接通电源，长按遥控器上的“智能”键5秒，听到“嘀”声后指示灯快闪", 3,
                    "接通电源，长按遥控器上的“蓝牙”键5秒，蓝牙指示灯闪烁"),
            new Product(2, "P0002", "智能空调（蓝牙）", "KFR-35GW", "AC", 3,
                    "接通电源，长按遥控器上的“蓝牙”键5秒，蓝牙指示灯闪烁", 0,
                    "接通电源，长按遥控器上的“智能”键5秒，听到“嘀”声后指示灯快闪"),
            new Product(3, "P0003", "扫地机器人", "B8-S1", "B8", 3,
                    "长按机身电源键3秒开机，蓝牙指示灯闪烁", 0,
                    "同时按住回充键和电源键5秒，听到提示音后指示灯快闪"));

    private Products() {
    }

    static void install(StandInServer server) {
        server.route("/bugu/ccs/conneProdApp/queryBuguProduct", Products::modelList);
        server.route("/bugu/ccs/conneProdApp/queryConnectInfo", call -> {
            Accounts.uidOf(call);
            for (Product p : CATALOGUE) {
                if (p.productId.equals(call.param("productId"))) {
                    return guide(p, p.mode);
                }
            }
            throw new StandInServer.Refusal(1315, "设备类型不存在");
        });
        server.route("/bugu/ccs/conneProdApp/getConnectInfoScan", call -> {
            Accounts.uidOf(call);
            Product p = byType(call.param("category"), call.param("code"));
            int mode = Integer.parseInt(call.param("mode"));
            return guide(p, mode == p.auxMode ? mode : p.mode);
        });
        server.route("/bugu/appliance/bindhome", Products::activate);
    }

    /** A page of the catalogue, by the request's page and pageSize. */
    private static Object modelList(StandInServer.Call call) throws StandInServer.Refusal {
        Accounts.uidOf(call);
        int page = Integer.parseInt(call.param("page"));
        int size = Integer.parseInt(call.param("pageSize"));
        return StandInServer.page(CATALOGUE, page, size, p -> {
            Map<String, Object> info = new HashMap<>();
            info.put("id", p.id);
            info.put("productId", p.productId);
            info.put("productName", p.name);
            info.put("productCode", p.code);
            info.put("code", p.code);
            info.put("category", p.category);
            info.put("productImg", "");
            return info;
        });
    }

    /** The guide for setting the product up in the given mode. */
    private static Map<String, Object> guide(Product p, int mode) {
        Map<String, Object> data = new HashMap<>();
        data.put("id", p.id);
        data.put("productId", p.productId);
        data.put("productName", p.name);
        data.put("productCode", p.code);
        data.put("category", p.category);
        data.put("mode", mode);
        data.put("wifiFrequencyBand", 1);
        data.put("mainConnectTypeDesc", mode == p.mode ? p.guide : p.auxGuide);
        data.put("auxiConnectTypeDesc", mode == p.mode ? p.auxGuide : p.guide);
        return data;
    }

    /** The product of a type ("0xB8", "b8") and, when given, model code. */
    private static Product byType(String type, String code) throws StandInServer.Refusal {
        String category = type == null ? "" : type.replaceFirst("^0[xX]", "");
        for (Product p : CATALOGUE) {
            if (p.category.equalsIgnoreCase(category) && (code == null || code.isEmpty() || p.code.equals(code))) {
                return p;
            }
        }
        throw new StandInServer.Refusal(1309, "该设备类型不存在");
    }

    /**
     * Activation: the SN comes AES-encrypted with the user's data key; the device must be on line
     * in the IoT cloud (it has joined the router); it goes into the home's default room.
     */
    private static Object activate(StandInServer.Call call) throws StandInServer.Refusal {
        String uid = Accounts.uidOf(call);
        Product product = byType(call.param("applianceType"), null);
        String sn = decrypt(call.param("sn"), Accounts.user(uid).dataKey);
        if (IotCloud.deviceBySn(sn) == null) {
            throw new StandInServer.Refusal(1308, "设备未激活");
        }
        String type = "0x" + product.category;
        String asked = call.param("applianceName");
        String name = asked == null || asked.isEmpty() ? product.name : asked;
        Map<String, Object> data = Homes.bind(uid, call.param("homegroupId"), type, sn, name);
        data.put("sn", sn);
        data.put("type", type);
        data.put("name", name);
        data.put("activeStatus", 1);
        data.put("onlineStatus", 1);
        return data;
    }

    /** AES-128/ECB/PKCS5 of lower-case hex, the key the first 16 UTF-8 bytes of the data key; null if it fails. */
    static String decrypt(String hex, String key) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception | Error e) {
            return null;
        }
    }
}
