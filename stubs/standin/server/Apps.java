// Stand-in for the app's cloud back end: app version checks and the app package.
package standin.server;

import java.util.HashMap;
import java.util.Map;

/**
 * The app releases the vendor has published, per app id. The version check answers the newest
 * release of the caller's app id when it is newer than the version the app reports, and otherwise
 * the reported version itself (nothing newer is known); each release's package is served at its url.
 */
public final class Apps {
    private static final Map<String, Release> latest = new HashMap<>();
    private static StandInServer server;

    private static final class Release {
        int versionCode;
        String versionName;
        String desc;
        int imposed;
        byte[] apk;
        String updateTime;
    }

    private Apps() {
    }

    static synchronized void install(StandInServer server) {
        Apps.server = server;
        server.route("/bugu/v1/app/main/update/check", Apps::check);
        for (String appId : latest.keySet()) {
            serveApk(appId);
        }
    }

    /** Publishes a release of the app appId (the app sends "800"): imposed 2 forces the update. */
    public static synchronized void publish(String appId, int versionCode, String versionName, String desc,
                                           int imposed, byte[] apk) {
        Release release = new Release();
        release.versionCode = versionCode;
        release.versionName = versionName;
        release.desc = desc;
        release.imposed = imposed;
        release.apk = apk;
        release.updateTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date());
        latest.put(appId, release);
        if (server != null) {
            serveApk(appId);
        }
    }

    /** Takes the app's releases back: checks answer the reported version again. */
    public static synchronized void withdraw(String appId) {
        latest.remove(appId);
    }

    private static void serveApk(String appId) {
        server.route("/app/" + appId + ".apk", call -> {
            synchronized (Apps.class) {
                return new StandInServer.Raw(latest.get(appId).apk);
            }
        });
    }

    private static synchronized Object check(StandInServer.Call call) throws StandInServer.Refusal {
        String appId = call.param("appId");
        String version = call.param("version");
        if (appId == null || version == null) {
            throw new StandInServer.Refusal(1001, "参数错误");
        }
        int reported = Integer.parseInt(version);
        Release release = latest.get(appId);
        Map<String, Object> data = new HashMap<>();
        if (release == null || release.versionCode <= reported) {
            data.put("versionCode", reported);
            data.put("desc", "");
            data.put("imposed", 0);
            data.put("configPurge", 0);
            data.put("packageSize", 0);
            data.put("updateTime", "");
            return data;
        }
        data.put("versionCode", release.versionCode);
        data.put("versionName", release.versionName);
        data.put("desc", release.desc);
        data.put("imposed", release.imposed);
        data.put("configPurge", 0);
        data.put("packageSize", release.apk.length);
        data.put("updateTime", release.updateTime);
        data.put("url", System.getProperty("bugu.server") + "app/" + appId + ".apk");
        return data;
    }
}
