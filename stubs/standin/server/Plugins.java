// Stand-in for the app's cloud back end: plug-in update info and plug-in files.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The plug-ins the vendor has published, one per appliance type and model ("0" for all models of a
 * type), each a zip of its page files under a folder named after the plug-in. getPluginUpdateInfo
 * answers, for each appliance the app names, the stored plug-in that fits it: its version, download
 * address and the MD5 of the zip the address serves.
 */
public final class Plugins {
    private static final Map<String, Plugin> plugins = new HashMap<>();
    private static StandInServer server;

    /**
     * For a request that names no appliances: the devices of the caller's homes, each named as the
     * app names one when it asks for a single device (PluginHelper): appModel is the serial's
     * characters 9 to 16, or "0" for a shorter serial (DeviceInfo.model).
     */
    private static List<JsonObject> homeAppliances(StandInServer.Call call) throws StandInServer.Refusal {
        List<JsonObject> list = new ArrayList<>();
        for (Homes.Device device : Homes.devices(Accounts.uidOf(call))) {
            JsonObject o = new JsonObject();
            o.addProperty("appEnterprise", "0010");
            o.addProperty("appType", device.type);
            o.addProperty("appModel", device.sn.length() >= 17 ? device.sn.substring(9, 17) : "0");
            o.addProperty("modelNumber", device.modelNumber);
            o.addProperty("applianceCode", device.code);
            list.add(o);
        }
        return list;
    }

    private static final class Plugin {
        String appType;
        String appModel;
        long versionCode;
        int accessWhenOffline;
        byte[] zip;
        String md5;
        String updateTime;
    }

    private Plugins() {
    }

    static synchronized void install(StandInServer server) {
        Plugins.server = server;
        server.route("/bugu/v1/plugin/update/getplugin", Plugins::updateInfo);
        for (String name : plugins.keySet()) {
            serveZip(name);
        }
    }

    /**
     * Publishes (or replaces) the plug-in for appType/appModel: files maps a path inside the
     * plug-in folder (e.g. "weex.js") to its text. Returns the plug-in's name.
     */
    public static synchronized String store(String appType, String appModel, long versionCode, int accessWhenOffline,
                                            Map<String, String> files) throws IOException {
        Plugin plugin = new Plugin();
        plugin.appType = appType;
        plugin.appModel = appModel;
        plugin.versionCode = versionCode;
        plugin.accessWhenOffline = accessWhenOffline;
        String name = name(appType, appModel);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(name + "/" + file.getKey()));
                zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        plugin.zip = bytes.toByteArray();
        plugin.md5 = md5(plugin.zip);
        plugin.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        plugins.put(name, plugin);
        if (server != null) {
            serveZip(name);
        }
        return name;
    }

    private static String name(String appType, String appModel) {
        return "T" + appType + ("0".equals(appModel) ? "" : "_" + appModel);
    }

    private static void serveZip(String name) {
        server.route("/plugin/" + name + ".zip", call -> {
            synchronized (Plugins.class) {
                return new StandInServer.Raw(plugins.get(name).zip);
            }
        });
    }

    private static Object updateInfo(StandInServer.Call call) throws StandInServer.Refusal {
        String named = call.param("applianceList");
        List<JsonObject> appliances = new ArrayList<>();
        if (named == null || named.isEmpty()) {
            appliances.addAll(homeAppliances(call));
        } else {
            for (JsonElement e : JsonParser.parseString(named).getAsJsonArray()) {
                appliances.add(e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        synchronized (Plugins.class) {
            for (JsonObject appliance : appliances) {
                String type = string(appliance, "appType");
                // An appliance whose modelNumber is "0" takes its type's plug-in, as the app names it.
                String model = "0".equals(string(appliance, "modelNumber")) ? "0" : string(appliance, "appModel");
                Plugin plugin = plugins.get(name(type, model));
                if (plugin != null) {
                    list.add(resp(plugin, string(appliance, "applianceCode")));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject resp(Plugin plugin, String applianceCode) {
        JsonObject o = new JsonObject();
        o.addProperty("appEnterprise", "0010");
        o.addProperty("appType", plugin.appType);
        o.addProperty("appModel", plugin.appModel);
        o.addProperty("versionCode", plugin.versionCode);
        o.addProperty("versionName", String.valueOf(plugin.versionCode));
        o.addProperty("des", "");
        o.addProperty("packageSize", String.valueOf(plugin.zip.length));
        o.addProperty("url", System.getProperty("bugu.server") + "plugin/" + name(plugin.appType, plugin.appModel) + ".zip");
        o.addProperty("imposed", 0);
        o.addProperty("configPurge", 0);
        o.addProperty("applianceCode", applianceCode);
        o.addProperty("updateTime", plugin.updateTime);
        o.addProperty("fileMD5", plugin.md5);
        o.addProperty("accessWhenOffline", plugin.accessWhenOffline);
        return o;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
