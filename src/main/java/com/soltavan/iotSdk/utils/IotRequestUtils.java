/*
 * HTTP calls build a key map and send it through post, which gives the parsed JSON answer or null.
 * Lambda calls build request beans and invoke them through a proxy that lambda() gets from the
 * IotManager singleton. Device messages go through that singleton's MQTT client. Each call reports
 * failure as null or false after logging, and success means a Request_Result of "success" in any
 * case. IotManager must be set up, and PrefsManager should hold the saved login, because the
 * account and region are read from it. buildScheduleBean feeds addBespoken, and queryBespokens
 * maps the same fields back through the repeat-flag helpers.
 */
package com.soltavan.iotSdk.utils;

import android.util.Log;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.amazonaws.services.iotdata.model.GetThingShadowRequest;
import com.amazonaws.util.IOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soltavan.iotSdk.InitDeviceCallBack;
import com.soltavan.iotSdk.LambdaFunctionInterface;
import com.soltavan.iotSdk.RobotManager;
import com.soltavan.iotSdk.config.SdkConfig;
import com.soltavan.iotSdk.mode.AddBespokeRequest;
import com.soltavan.iotSdk.mode.AutoBean;
import com.soltavan.iotSdk.mode.BaseResult;
import com.soltavan.iotSdk.mode.BespokenBean;
import com.soltavan.iotSdk.mode.DeleteBespokenRequest;
import com.soltavan.iotSdk.mode.LoginResultInfo;
import com.soltavan.iotSdk.mode.ModifyAutoBean;
import com.soltavan.iotSdk.mode.ModifyBespokenRequest;
import com.soltavan.iotSdk.mode.QueryBespokenRequest;
import com.soltavan.iotSdk.mode.QueryBespokenResult;
import com.soltavan.iotSdk.mode.RequestHisMap;
import com.soltavan.iotSdk.mode.RequestUpgrade;
import com.soltavan.iotSdk.mode.ResultCheckUpgrade;
import com.soltavan.iotSdk.mode.ResultHisMap;
import com.soltavan.iotSdk.mode.ThingShadowBean;
import com.soltavan.iotSdk.mode.UpgradeResult;
import com.soltavan.iotSdk.mqtt.IotManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's cloud calls. Login and nicknames go to the cloud's HTTP API, timed tasks, history maps
 * and upgrade checks to its Lambda functions, device commands over MQTT, the online check to the
 * thing shadow. All of them block: callers run them off the main thread.
 */
public class IotRequestUtils {
    private static final String TAG = SdkConfig.TAG;
    /**
     * One Gson serves every call; Gson instances can be shared across threads.
     */
    private static final Gson gson = new Gson();

    /**
     * The cloud's HTTP API; the setting "robot.cloud" points it at another host (a stand-in).
     */
    private static final String DEFAULT_API = "https://YOUR_ROBOT_CLOUD_HOST";

    /**
     * Asks the device to upload its map (answered with map and path messages).
     */
    private static final int MESSAGE_UPLOAD_MAP = 0x14;

    /**
     * The shadow state a timed task applies: start an automatic clean.
     */
    private static final String SCHEDULE_WORKING_STATUS = "auto_clean";

    /**
     * Sends the app's identity with the account and region and maps the answer onto
     * LoginResultInfo; null only when the HTTP call fails, and nothing is saved here.
     */
    public static LoginResultInfo login(String regionCode, String userName) {
        Map<String, Object> body = new HashMap<>();
        body.put("APP_ID", SdkConfig.APP_ID);
        body.put("APP_Key", SdkConfig.APP_KEY);
        body.put("User_Account", userName);
        body.put("Area_Code", regionCode);
        body.put("APP_Type", SdkConfig.PLATFORM);
        body.put("APP_Language", SdkConfig.LANGUAGE);
        JsonObject answer = post("/login", body);
        return answer == null ? null : gson.fromJson(answer, LoginResultInfo.class);
    }

    /**
     * True only when the HTTP call succeeds and its Request_Result reads "success".
     */
    public static boolean setNickName(String deviceId, String nickName) {
        Map<String, Object> body = thingBody(deviceId);
        body.put("Nick_Name", nickName);
        JsonObject answer = post("/thing/nickname/set", body);
        return answer != null && isSuccess(gson.fromJson(answer, BaseResult.class).getRequest_Result());
    }

    /**
     * The value is taken straight from the answer, without checking Request_Result; a missing or
     * JSON-null field gives null.
     */
    public static String getNickName(String deviceId) {
        JsonObject answer = post("/thing/nickname/get", thingBody(deviceId));
        if (answer == null || !answer.has("Nick_Name") || answer.get("Nick_Name").isJsonNull()) {
            return null;
        }
        return answer.get("Nick_Name").getAsString();
    }

    /**
     * Checks the device's firmware against the latest for this app version and language; null
     * when the check fails.
     */
    public static UpgradeResult checkUpgrade(String deviceId, String appVersion, String language) {
        LambdaFunctionInterface lambda = lambda();
        if (lambda == null) {
            return null;
        }
        // Region and account come from the saved login, so before a login they are sent as null.
        PrefsManager prefs = PrefsManager.getInstance(IotManager.appContext);
        RequestUpgrade request = new RequestUpgrade();
        request.setThing_Name(deviceId);
        request.setArea_Code(prefs.getRegionCode());
        request.setUser_Account(prefs.getUserName());
        request.setAPP_Type(SdkConfig.PLATFORM);
        request.setAPP_Version(appVersion);
        request.setAPP_Language(language);
        try {
            ResultCheckUpgrade result = lambda.Midea_Thing_Upgrade_Version_Detection(request);
            if (result == null || !isSuccess(result.getRequest_Result())) {
                return null;
            }
            // The JSON round trip copies every field Gson sees into the UpgradeResult subclass
            // that callers expect.
            return gson.fromJson(gson.toJson(result), UpgradeResult.class);
        } catch (Exception e) {
            Log.e(TAG, "checkUpgrade: " + e);
            return null;
        }
    }

    /**
     * Checks for an upgrade and, when there is one, sends its upgrade info to its upgrade topic,
     * which starts it on the device; false when there is none or it could not be sent.
     */
    public static boolean checkAndUpgrade(String deviceId, String appVersion) {
        UpgradeResult result = checkUpgrade(deviceId, appVersion, SdkConfig.LANGUAGE);
        IotManager manager = IotManager.getInstance();
        // Without an upgrade flag, a check result or an MQTT client, nothing is sent.
        if (result == null || !result.isUpgrade_Flag() || manager == null || manager.getMqttManager() == null) {
            return false;
        }
        try {
            // QoS 0 means the message is sent at most once, with no acknowledgement, so true only
            // means the publish call did not throw.
            manager.getMqttManager().publishString(gson.toJson(result.getUpgrade_Info()), result.getUpgrade_Topic(),
                    AWSIotMqttQos.QOS0);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "checkAndUpgrade: " + e);
            return false;
        }
    }

    /**
     * One timed task: at hour:minute on the given days (Sunday = 1 .. Saturday = 7), once
     * (RobotManager.REPEAT_MODE_ONCE_MODE) or every week.
     */
    public static List<AutoBean> buildScheduleBean(int hour, int minute, List<Integer> repeatDays, int modeRepeat) {
        // The serial number is always 1 and the task starts switched on. For example, 8, 30, [1,
        // 7] in once mode give Repeat_Flag "1000001" and Repeat_Times 1.
        AutoBean auto = new AutoBean();
        auto.setAuto_Hour(hour);
        auto.setAuto_Minute(minute);
        auto.setAuto_OnOff("on");
        auto.setRepeat_Flag(toRepeatFlag(repeatDays));
        auto.setRepeat_Times(toRepeatTimes(modeRepeat));
        auto.setSerial_Number(1);
        auto.setThing_Shadow(new ThingShadowBean(SCHEDULE_WORKING_STATUS));
        return Collections.singletonList(auto);
    }

    public static boolean addBespoken(String deviceId, List<AutoBean> autos) {
        LambdaFunctionInterface lambda = lambda();
        if (lambda == null) {
            return false;
        }
        AddBespokeRequest request = new AddBespokeRequest();
        request.setThing_Name(deviceId);
        request.setAuto(autos);
        try {
            // A null result counts as failure through isSuccess(BaseResult).
            return isSuccess(lambda.Midea_User_Add_Auto_By_Thing(request));
        } catch (Exception e) {
            Log.e(TAG, "addBespoken: " + e);
            return false;
        }
    }

    public static boolean deleteBespokens(String deviceId, List<String> bespokenIds) {
        LambdaFunctionInterface lambda = lambda();
        if (lambda == null) {
            return false;
        }
        DeleteBespokenRequest request = new DeleteBespokenRequest();
        request.setThing_Name(deviceId);
        // Every id in the list goes in one request, so the answer covers them all together.
        request.setDelete_Auto_Id(bespokenIds);
        try {
            return isSuccess(lambda.Midea_User_Delete_Auto_By_AutoId(request));
        } catch (Exception e) {
            Log.e(TAG, "deleteBespokens: " + e);
            return false;
        }
    }

    /**
     * Replaces the timed task bespoken.getBespoken_Id(); isVisible switches it on or off.
     */
    public static boolean modifyBespoken(String deviceId, BespokenBean bespoken, boolean isVisible) {
        LambdaFunctionInterface lambda = lambda();
        if (lambda == null) {
            return false;
        }
        ModifyAutoBean auto = new ModifyAutoBean();
        // The id and group id name the task to replace; every other field is rebuilt, so fields
        // left unset in the bean are sent as their defaults.
        auto.setAuto_Id(bespoken.getBespoken_Id());
        auto.setGroup_Id(bespoken.getGroupId());
        auto.setAuto_Hour(bespoken.getBespoken_Hour());
        auto.setAuto_Minute(bespoken.getBespoken_Minute());
        auto.setAuto_OnOff(isVisible ? "on" : "off");
        // The bean keeps days as a list, and the cloud wants the seven-character flag.
        auto.setRepeat_Flag(toRepeatFlag(bespoken.getRepeat_Flag()));
        auto.setRepeat_Times(toRepeatTimes(bespoken.getRepeat_Mode()));
        auto.setSerial_Number(1);
        auto.setThing_Shadow(new ThingShadowBean(SCHEDULE_WORKING_STATUS));
        ModifyBespokenRequest request = new ModifyBespokenRequest();
        request.setThing_Name(deviceId);
        request.setAuto(Collections.singletonList(auto));
        try {
            return isSuccess(lambda.Midea_User_Update_Auto_By_AutoId(request));
        } catch (Exception e) {
            Log.e(TAG, "modifyBespoken: " + e);
            return false;
        }
    }

    /**
     * The device's timed tasks, one per group; null when the query fails.
     */
    public static List<BespokenBean> queryBespokens(String deviceId) {
        LambdaFunctionInterface lambda = lambda();
        if (lambda == null) {
            return null;
        }
        QueryBespokenRequest request = new QueryBespokenRequest();
        request.setThing_Name(deviceId);
        QueryBespokenResult result;
        try {
            result = lambda.Midea_User_Query_Auto_By_Thing(request);
        } catch (Exception e) {
            Log.e(TAG, "queryBespokens: " + e);
            return null;
        }
        // A failed call and a non-success answer both give null, so callers can tell failure from
        // an empty list.
        if (result == null || !isSuccess(result.getRequest_Result())) {
            return null;
        }
        List<BespokenBean> bespokens = new ArrayList<>();
        // A success with no tasks gives an empty list.
        if (result.getAuto() == null) {
            return bespokens;
        }
        // Each group is a list of entries, and only its first one is read; null or empty groups
        // add nothing.
        for (List<QueryBespokenResult.AutoBean> group : result.getAuto()) {
            if (group == null || group.isEmpty()) {
                continue;
            }
            QueryBespokenResult.AutoBean auto = group.get(0);
            BespokenBean bespoken = new BespokenBean();
            bespoken.setBespoken_Id(auto.getAuto_Id());
            bespoken.setGroupId(auto.getGroup_Id());
            bespoken.setBespoken_Hour(auto.getAuto_Hour());
            bespoken.setBespoken_Minute(auto.getAuto_Minute());
            bespoken.setBespoken_OnOff(auto.getAuto_OnOff());
            bespoken.setRepeat_Flag(fromRepeatFlag(auto.getRepeat_Flag()));
            // Repeat_Times of 1 means once; any other count, including the 0 that toRepeatTimes
            // writes, reads back as repeat mode.
            bespoken.setRepeat_Mode(auto.getRepeat_Times() == 1
                    ? RobotManager.REPEAT_MODE_ONCE_MODE : RobotManager.REPEAT_MODE_REPEAT_MODE);
            bespokens.add(bespoken);
        }
        return bespokens;
    }

    public static ResultHisMap queryHistoryMap(String deviceId) {
        LambdaFunctionInterface lambda = lambda();
        if (lambda == null) {
            return null;
        }
        RequestHisMap request = new RequestHisMap();
        request.setThing_Name(deviceId);
        try {
            // The result is returned as is, so the caller must check its Request_Result.
            return lambda.Midea_Query_History_Map(request);
        } catch (Exception e) {
            Log.e(TAG, "queryHistoryMap: " + e);
            return null;
        }
    }

    /**
     * Asks the device to upload its current map; false when the client is not set up.
     */
    public static boolean notifyDevice(String deviceId) {
        IotManager manager = IotManager.getInstance();
        if (manager == null) {
            return false;
        }
        HashMap<String, Object> cmd = new HashMap<>();
        cmd.put("MessageType", MESSAGE_UPLOAD_MAP);
        cmd.put("Descriptor", "IotUploadMap");
        // The result is whatever IotManager.publish reports for the command map.
        return manager.publish(deviceId, cmd);
    }

    /**
     * Subscribes the device's topics: SDK_NOT_CONNECTED before the client is connected, else
     * success or failure of the subscription.
     */
    public static void initDevice(String deviceId, InitDeviceCallBack callBack) {
        IotManager manager = IotManager.getInstance();
        // The callback runs once, on the calling thread, before this method returns.
        if (manager == null || !manager.isConnected()) {
            callBack.onInitDeviceState(deviceId, InitDeviceCallBack.SDK_NOT_CONNECTED);
            return;
        }
        callBack.onInitDeviceState(deviceId, manager.subscribeDevice(deviceId)
                ? InitDeviceCallBack.INIT_DEVICE_SUCCESS : InitDeviceCallBack.INIT_DEVICE_FAILED);
    }

    public static void releaseDevice(String deviceId) {
        IotManager manager = IotManager.getInstance();
        if (manager != null) {
            // Does nothing when the client is not set up.
            manager.unsubscribeDevice(deviceId);
        }
    }

    /**
     * The thing shadow document as text, null when it can't be read.
     */
    public static String getShadowPayload(String deviceId, AWSIotDataClient dataClient) {
        try {
            // getThingShadow blocks on the network call; remaining() sizes the copy from the
            // buffer's current position.
            ByteBuffer payload = dataClient.getThingShadow(new GetThingShadowRequest().withThingName(deviceId)).getPayload();
            byte[] bytes = new byte[payload.remaining()];
            payload.get(bytes);
            // The shadow document is JSON, and JSON text is UTF-8.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "getShadowPayload: " + e);
            return null;
        }
    }

    private static LambdaFunctionInterface lambda() {
        IotManager manager = IotManager.getInstance();
        // The factory builds a new proxy on each call, and each proxy uses the manager's current
        // settings.
        return manager == null ? null : manager.getLambdaFactory().build(LambdaFunctionInterface.class);
    }

    private static boolean isSuccess(BaseResult result) {
        return result != null && isSuccess(result.getRequest_Result());
    }

    private static boolean isSuccess(String requestResult) {
        // A null result reads as failure, because equalsIgnoreCase(null) is false.
        return "success".equalsIgnoreCase(requestResult);
    }

    private static Map<String, Object> thingBody(String deviceId) {
        Map<String, Object> body = new HashMap<>();
        body.put("Thing_Name", deviceId);
        // The account is null until a login has been saved.
        body.put("User_Account", PrefsManager.getInstance(IotManager.appContext).getUserName());
        return body;
    }

    /**
     * POSTs body as JSON to the cloud's HTTP API with the app's API key; the answer, or null when
     * the call fails.
     */
    private static JsonObject post(String path, Map<String, Object> body) {
        HttpURLConnection conn = null;
        try {
            // The base and path are joined as text, so a host set through the property must not
            // end with a slash.
            conn = (HttpURLConnection) new URL(System.getProperty("robot.cloud", DEFAULT_API) + path).openConnection();
            // 45 seconds each for connecting and for reading the answer.
            conn.setConnectTimeout(45000);
            conn.setReadTimeout(45000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("x-api-key", SdkConfig.API_KEY);
            OutputStream out = conn.getOutputStream();
            out.write(gson.toJson(body).getBytes("UTF-8"));
            // Closing the stream ends the body; getResponseCode then sends the request and waits
            // for the status.
            out.close();
            // Any status other than 200 fails without reading the error body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, path + ": HTTP " + conn.getResponseCode());
                return null;
            }
            // An answer that is not a JSON object throws, and the catch below turns that into
            // null.
            return gson.fromJson(IOUtils.toString(conn.getInputStream()), JsonObject.class);
        } catch (Exception e) {
            Log.e(TAG, path + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, so the connection is released after success, an error status
                // or an exception.
                conn.disconnect();
            }
        }
    }

    /**
     * Seven characters, one per day from Sunday: '1' where the day repeats, e.g. [2, 4] gives
     * "0101000".
     */
    private static String toRepeatFlag(List<Integer> repeatDays) {
        char[] flag = "0000000".toCharArray();
        if (repeatDays != null) {
            for (Integer day : repeatDays) {
                // Null and out-of-range days are skipped, and a repeated day only sets its
                // character again.
                if (day != null && day >= 1 && day <= 7) {
                    flag[day - 1] = '1';
                }
            }
        }
        return new String(flag);
    }

    private static List<Integer> fromRepeatFlag(String repeatFlag) {
        List<Integer> days = new ArrayList<>();
        // "0101000" gives [2, 4]; only the first seven characters count, and a null flag gives an
        // empty list.
        for (int i = 0; repeatFlag != null && i < repeatFlag.length() && i < 7; i++) {
            if (repeatFlag.charAt(i) == '1') {
                days.add(i + 1);
            }
        }
        return days;
    }

    /**
     * Once runs one time; the repeat mode runs every week (0 = no limit).
     */
    private static int toRepeatTimes(int modeRepeat) {
        // Every mode other than once maps to 0, the unlimited weekly repeat.
        return modeRepeat == RobotManager.REPEAT_MODE_ONCE_MODE ? 1 : 0;
    }
}
