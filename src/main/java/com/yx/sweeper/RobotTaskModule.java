/*
 * Bridges a Weex JavaScript page to a cleaning robot through RobotManager. Most page calls build a
 * map of MessageType, Descriptor and parameters, send it to the device held in the static
 * deviceId, and then answer the page's JSCallback with returnCode 0. Calls that wait on the SDK
 * (nickname, history, schedules, upgrades) run on the shared executor and answer from that worker
 * thread. Device and map state lives in static fields shared by every instance, and some of it
 * also lives in MapView. Other code fills in deviceInfo and deviceConsumableInfo, and clearData
 * resets the fields between sessions.
 */
package com.yx.sweeper;

import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.valberex.l1.bean.AlarmClockBean;
import com.valberex.l1.bean.CleanRecordBean;
import com.valberex.l1.bean.CleanTotalCount;
import com.valberex.l1.bean.UpgradeBean;
import com.valberex.l1.mapping.PolylineView;
import com.valberex.l1.util.ClickUtils;
import com.valberex.l1.util.DateUtils;
import com.valberex.l1.util.UiUtil;
import com.valberex.l1.util.VersionUtils;
import com.soltavan.iotSdk.RobotManager;
import com.soltavan.iotSdk.mode.BespokenBean;
import com.soltavan.iotSdk.mode.HistoryMapBean;
import com.soltavan.iotSdk.mode.UpgradeResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so every module instance that Weex creates reads and writes the same device
 * id, cached JSON and registered callbacks; a value set through one page is seen by all.
 */
public class RobotTaskModule extends WXModule {

    private static final String TAG = "RobotTaskModule";
    /**
     * Target of every sendCmdToDevice and SDK query in this class; clearData sets it back to null.
     */
    public static String deviceId = null;
    /**
     * Whether a map is currently held; a global clean start or a map reset clears it only when it
     * is true, and didBuildMap reports it to the page through hasMap.
     */
    public static boolean hasMapData = false;
    /**
     * Raw JSON text of consumable times; this class only reads it, in requestDeviceConsumableInfo,
     * and clearData nulls it.
     */
    public static String deviceConsumableInfo = null;
    /**
     * Raw JSON text of device settings; requestDeviceInfo parses it into the page's key names, and
     * clearData nulls it.
     */
    public static String deviceInfo = null;
    /**
     * Overwritten as a side effect of requestDeviceInfo whenever the cached device JSON holds that
     * key.
     */
    public static String tutkuuid = null;
    /**
     * onActivityDestroy compares this with 3, the same value cleanTask uses for the remote-control
     * clean type, to decide whether to switch remote control off.
     */
    public static int mode = 0;
    public static int status = 0;
    public static int batteryLv = 0;
    public static int cleanarea = 0;
    public static int cleantime = 0;
    public static int deviceStatus = 0;
    public static int volume = 0;
    /**
     * Stored by deviceConnectStatus for later use; this class never invokes it.
     */
    public static JSCallback jsCallback = null;
    /**
     * Map-build listener set by didBuildMap; hasMap calls it with invokeAndKeepAlive so the same
     * callback can fire on every later map change.
     */
    public static JSCallback jsCallbackMapBuild = null;
    public static int connectStatus = 0;
    /**
     * -1 until set elsewhere; copied into MapView.resetCleanTime whenever the local map is
     * cleared, in cleanTask and resetDeviceMap.
     */
    public static int cleanTimeSecond = -1;
    /**
     * Seconds since the epoch of the last area or spot start sent by sendWhichToClean; a new
     * global clean and clearData set it to 0.
     */
    public static long stamp = 0;
    /**
     * Pool of 15 core threads shared by every instance, so SDK calls never block the JS thread; it
     * is never shut down here, because it is static and lives for the process.
     */
    public static ExecutorService mExecutorService = Executors.newScheduledThreadPool(15);
	/**
	 * These match the literal returnCode values 0 and 1 that the methods below put into their
	 * callback maps by hand.
	 */
	public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

	//调试日志
    @JSMethod
	public static void log(Object log){
		// The timestamp is appended with no separator, so log("a") writes "a" followed straight
		// away by the millisecond count; log must be non-null because toString is called on it.
		Log.d(TAG, log.toString()+System.currentTimeMillis());
	}

    //调试日志
    @JSMethod
    public void logObject(Object log){
        // Wrapping the value in a map lets a null argument print as {object=null} where toString
        // on it would throw.
        Map<String,Object> map = new HashMap<>();
        map.put("object",log);
        Log.d(TAG, map.toString());
    }

    //开始、暂停、继续、停止
    @JSMethod
    public void autoCleanTask(final int status, final JSCallback callback) {
        // A fast click drops the call outright: nothing is sent and the callback is never invoked,
        // so the page must not wait on a reply after a rapid repeat tap.
        if (ClickUtils.isFastClick()) {
            log( "autoCleanTask" + " : fast click ");
            return;
        }
        log("autoCleanTask" + " : " + status);

        HashMap<String, Object> map = new HashMap<>();
        // Global clean; Status carries the start, pause, resume or stop code exactly as the page
        // passed it.
        map.put("MessageType", 0x01);
        map.put("Descriptor", "IotAutoClean");
        map.put("Status", status);
        RobotManager.sendCmdToDevice(deviceId, map);
        // returnCode 0 only means the command was handed to RobotManager, not that the device
        // accepted it.
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

	/**
         * clean task
         * @param cleanType   清扫类型 0:全局 1:区域 2:指点 3:遥控
         * @param startStatus 启动或停止 0:停止 1:启动 2:暂停 3:恢复
         */
        @JSMethod
        public void cleanTask(final int cleanType,final int startStatus, final JSCallback callback) {
            // Same fast-click rule as autoCleanTask, so a second tap is ignored and gets no
            // callback.
            if (ClickUtils.isFastClick()) {
                log( "cleanTask" + " : fast click ");
                return;
            }
            log("cleanTask" + " : mode" + cleanType + "status" + startStatus);
            HashMap<String, Object> map = new HashMap<>();
            // A cleanType outside 0 to 3 leaves the map empty, and that empty map is still sent
            // and still answered with returnCode 0.
            switch (cleanType) {
                case 0:
                    // 全局清扫开始、暂停、继续、停止
                    log("autoCleanTask" + " : " + startStatus);
                    map.put("MessageType", 0x01);
                    map.put("Descriptor", "IotAutoClean");
                    map.put("Status", startStatus);
                    // Only a start (1) of a global clean while a map is held wipes the old map, so
                    // pause, resume and stop keep it on screen.
                    if (startStatus == 1 && hasMapData) {
                        //开始清扫
                        hasMapData = false;
                        // Tells a registered map-build listener there is no map (returnCode 1)
                        // before the new clean rebuilds it.
                        hasMap(false);
                        // Zeroing stamp drops the time of any earlier area or spot start, because
                        // a global clean does not use one.
                        stamp = 0;
                        // Order matters: reset the clean time and arm MapView to take new map data
                        // before clearing the view, so the next frames draw on an empty map.
                        MapView.resetCleanTime = cleanTimeSecond;
                        MapView.recMapData = true;
                        MapView.mapView.clearMap();
                    }
                    break;
                case 1:
                    // 区域清扫
                    log("areaCleanTask : " + startStatus);
                    // Area clean start or stop; the area itself travels separately through
                    // sendAreaCleanInfo and sendWhichToClean.
                    map.put("MessageType", 0x10);
                    map.put("Descriptor", "IotAreaClean");
                    map.put("Status", startStatus);
                    break;
                case 2:
                    // 指点清扫
                    log("dotCleanTask : " + startStatus);
                    map.put("MessageType", 0x11);
                    map.put("Descriptor", "IotLocationclean");
                    map.put("Status", startStatus);
                    break;
                case 3:
                    // 遥控模式
                    log("controlSwitchCleanTask : "+startStatus);
                    // Same message as remoteControlSwitch, so a clean of type 3 and the switch
                    // have the same effect on the device.
                    map.put("MessageType", 0x03);
                    map.put("Descriptor", "IotRCSwitch");
                    map.put("Status",startStatus);
                    break;
                default:
                    break;
            }
            // Sent for every cleanType, after any local map reset done in case 0.
            RobotManager.sendCmdToDevice(deviceId, map);
            Map<String,Object> resMap = new HashMap<>();
            resMap.put("returnCode",0);
            callback.invoke(resMap);
        }

    //回桩、取消
    @JSMethod
    public void docking(final int status, final JSCallback callback) {
        // Status is passed through unchanged, one value to send the robot to its dock and another
        // to cancel.
        if (ClickUtils.isFastClick()) {
            log("docking" + " : fast click ");
            return;
        }
        log("docking" + " : " + status);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x02);
        map.put("Descriptor", "IotDocking");
        map.put("Status", status);
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //寻找设备
    @JSMethod
    public void searchingRobot(final JSCallback callback) {
        // Carries no parameters; the callback is required and is logged as the request text.
        if (ClickUtils.isFastClick()) {
            log("searchingRobot" + " : fast click ");
            return;
        }
        log("searchingRobot" + " : " + callback);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x0D);
        map.put("Descriptor", "IotLocationRobot");
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    /**
     * No fast-click guard and static, so setVolume can call it with a null callback just to ask
     * the device for fresh info.
     */
    @JSMethod
    public static void requestDeviceInfo(final JSCallback callback) {
        log("requestDeviceInfo" + " : " + callback);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x00);
        map.put("Descriptor", "IotGetDeviceInfo");
        // The reply to this request is not awaited; the page gets the cached deviceInfo from
        // before the request, so a change shows up only once other code updates the cache and this
        // is called again.
        RobotManager.sendCmdToDevice(deviceId, map);

        if(deviceInfo != null) {
            Map<String, Object> deviceMap = new HashMap<>();
            try {
                // Device keys are renamed for the page, for example WifiMacAddr to mac, IpAddr to
                // ip, DeviceSN to sn and McuVer to mcuVer; keys that are absent are just left out
                // of the result.
                JSONObject dataJson = new JSONObject(deviceInfo);
                if(dataJson.has("FanSuction")){
                    // getInt throws JSONException on a non-numeric value, which skips every key
                    // after it; the map still holds the keys read before that point.
                    int funsuction = dataJson.getInt("FanSuction");
                    deviceMap.put("FanSuction", funsuction);
                }
                if(dataJson.has("AudioVolume")){
                    int volume = dataJson.getInt("AudioVolume");
                    deviceMap.put("AudioVolume", volume);
                }
                if(dataJson.has("AudioBag")){
                    int audioBag = dataJson.getInt("AudioBag");
                    deviceMap.put("AudioBag", audioBag);
                }
                if(dataJson.has("DeviceName")){
                    String deviceName = dataJson.getString("DeviceName");
                    deviceMap.put("DeviceName", deviceName);
                }
                if(dataJson.has("WifiMacAddr")){
                    String macAdr = dataJson.getString("WifiMacAddr");
                    deviceMap.put("mac", macAdr);
                }
                if(dataJson.has("IpAddr")){
                    String ipAdr = dataJson.getString("IpAddr");
                    deviceMap.put("ip", ipAdr);
                }
                if(dataJson.has("DeviceSN")){
                    String sN = dataJson.getString("DeviceSN");
                    deviceMap.put("sn", sN);
                }
                if(dataJson.has("McuVer")){
                    String mcuVer = dataJson.getString("McuVer");
                    deviceMap.put("mcuVer",mcuVer);
                }

                if(dataJson.has("WifiSSID")){
                    String ssid = dataJson.getString("WifiSSID");
                    deviceMap.put("ssid",ssid);
                }
                if(dataJson.has("wifi")){
                    String wifi = dataJson.getString("wifi");
                    deviceMap.put("wifi",wifi);
                }
                if(dataJson.has("CompileVer")){
                    String compileVersion = dataJson.getString("CompileVer");
                    deviceMap.put("compileVer",compileVersion);
                }
                if(dataJson.has("TUTKUUID")){
                    // Besides being returned, the value is kept in the static tutkuuid for the
                    // rest of the session.
                    tutkuuid = dataJson.getString("TUTKUUID");
                    deviceMap.put("TUTKUUID", tutkuuid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The null check comes after the command is sent, so a null callback still refreshes
            // the device.
            if (callback == null) {
                return;
            }
            Map<String, Object> resMap = new HashMap<>();
            resMap.put("returnCode", 0);
            resMap.put("data", deviceMap);
            callback.invoke(resMap);
            Log.d(TAG, resMap.toString());
        }else {
            if (callback == null) {
                return;
            }
            Map<String,Object> resMap = new HashMap<>();
            resMap.put("returnCode",0);
            callback.invoke(resMap);
        }
    }

    /**
     * 设置设备风力
     * @param FanSuction 风力
     */
    @JSMethod
    public void setFunsuction(final int FanSuction, final JSCallback callback) {
        // The suction value is sent unchecked, so the page is responsible for its range.
        if (ClickUtils.isFastClick()) {
            log("setFunsuction" + " : fast click ");
            return;
        }
        log("setFunsuction" + " : " + FanSuction);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x0C);
        map.put("Descriptor", "IotFanSuctionSet");
        map.put("FanSuction", FanSuction);
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    /**
     * 设置设备音量
     *
     */
    @JSMethod
    public void setVolume(final int volume, final JSCallback callback) {
        // This is the only setter here that accepts a null callback.
        if (ClickUtils.isFastClick()) {
            log("setVolume" + " : fast click ");
            return;
        }
        log("setVolume" + " : " + volume);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x0B);
        map.put("Descriptor", "IotAudioVolumeSet");
        map.put("AudioVolume", volume);
        RobotManager.sendCmdToDevice(deviceId, map);
        if (callback != null) {
        	Map<String,Object> resMap = new HashMap<>();
        	resMap.put("returnCode",0);
        	callback.invoke(resMap);
		}
        // Asks the device for its settings again after the change, with no callback, since
        // requestDeviceInfo returns before answering when the callback is null.
        requestDeviceInfo(null);
    }

    //切换音包
    @JSMethod
    public void switchAudioBag(final int audioBag, final JSCallback callback) {
        // The audio-bag index is sent unchecked; the callback is required.
        if (ClickUtils.isFastClick()) {
            log("switchAudioBag" + " : fast click ");
            return;
        }
        log("switchAudioBag" + " : " + audioBag);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x0E);
        map.put("Descriptor", "IotAudioBagSet");
        map.put("AudioBag", audioBag);
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //开启/关闭遥控
    @JSMethod
    public void remoteControlSwitch(final int status, final JSCallback callback) {
        // Accepts a null callback so onActivityDestroy can turn remote control off with no page
        // waiting.
        if (ClickUtils.isFastClick()) {
            log("remoteControlSwitch" + " : fast click ");
            return;
        }
        log("remoteControlSwitch" + " : " + status);
        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x03);
        map.put("Descriptor", "IotRCSwitch");
        map.put("Status",status);
        RobotManager.sendCmdToDevice(deviceId, map);
        if(callback == null){
            log("remoteControlSwitch : callback is null");
            return;
        } else {
            log("remoteControlSwitch : callback");
            Map<String,Object> resMap = new HashMap<>();
            resMap.put("returnCode",0);
            callback.invoke(resMap);
        }
    }

    //遥控设备方向控制
    @JSMethod
    public void remoteControlDirection(int direction, JSCallback callback) {
        // No fast-click guard, so every press of a direction key is sent, including repeated ones.
        log("remoteControlDirection" + " : " + direction);

        HashMap<String, Object> map = new HashMap<>();
        // Directions 1 to 5 map to forward, backward, left, right and stop; any other value sends
        // an empty map and still answers returnCode 0.
        switch (direction) {
            case 1:
                map.put("MessageType", 0x04);
                map.put("Descriptor", "IotUserCtrlForward");//前进
                break;
            case 2:
                map.put("MessageType", 0x05);
                map.put("Descriptor", "IotUserCtrlBackward");//后退
                break;
            case 3:
                map.put("MessageType", 0x06);
                map.put("Descriptor", "IotUserCtrlLeftRotate");//左转
                break;
            case 4:
                map.put("MessageType", 0x07);
                map.put("Descriptor", "IotUserCtrlRightRotate");//右转
                break;
            case 5:
                map.put("MessageType", 0x08);
                map.put("Descriptor", "UserCtrlStop");//停止
                break;
        }
        Log.d(TAG, map.toString());
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }
    /**
         * 发送虚拟墙信息
         * @param virtualWallData point string
         */
        public static void sendVirtualWallData(String virtualWallData,int Status, JSCallback callback) {
            if (ClickUtils.isFastClick()) {
                log("sendVirtualWallData" + " : fast click ");
                return;
            }
            log("sendVirtualWallData" + " : " + virtualWallData+"status is "+Status);
            HashMap<String, Object> map = new HashMap<>();
            map.put("PointInfo", virtualWallData);
            map.put("Status", Status);
            map.put("MessageType", 0x0F);
            map.put("Descriptor", "IotVirtualWall");
            RobotManager.sendCmdToDevice(deviceId, map);
            Log.d(TAG, map.toString());
        }
	//发送区域信息
        public static void sendAreaCleanInfo(String areaCleanData,int Status) {
            if (ClickUtils.isFastClick()) {
                log("sendAreaCleanInfo" + " : fast click ");
                return;
            }
            log("sendAreaCleanInfo" + " : " + areaCleanData+"status is "+Status);
            HashMap<String, Object> map = new HashMap<>();
            map.put("PointInfo", areaCleanData);
            map.put("Status", Status);
            map.put("MessageType", 0x22);
            map.put("Descriptor", "IotAreaCleanSetInfo");
            RobotManager.sendCmdToDevice(deviceId, map);
            Log.d("sendAreaCleanInfo", map.toString());
        }


//	区域、指点开始
        public static void sendWhichToClean(String araCleanStr,int Status) {
            stamp = System.currentTimeMillis()/1000;
            log("sendWhichToClean" + " : " + araCleanStr+"status is "+Status);
            HashMap<String, Object> map = new HashMap<>();
            map.put("stamp", stamp);
            map.put("Status", Status);
            map.put("cleanArea", araCleanStr);
            map.put("MessageType", 0x10);
            map.put("Descriptor", "IotAreaClean");
            RobotManager.sendCmdToDevice(deviceId, map);
        }

//	发送指点清扫信息
        public static void sendDotToClean(String DotToClean,JSCallback callback) {
            if (ClickUtils.isFastClick()) {
                log("sendDotToClean" + " : fast click ");
                return;
            }
            log("sendDotToClean" + " : " + DotToClean);
            HashMap<String, Object> map = new HashMap<>();
            map.put("PointInfo", DotToClean);
            map.put("Status", 1);
            map.put("MessageType", 0x11);
            map.put("Descriptor", "IotLocationclean");
            RobotManager.sendCmdToDevice(deviceId, map);
        }


    //重置设备地图
    @JSMethod
    public void resetDeviceMap(final JSCallback callback) {
        // The page is answered before the local map is cleared, so its callback runs while MapView
        // may still show the old map.
        if (ClickUtils.isFastClick()) {
            log("resetDeviceMap" + " : fast click ");
            return;
        }
        log("resetDeviceMap" + " : " + callback);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x12);
        map.put("Descriptor", "IotResetMap");
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
        // The local reset runs only when a map was held, which keeps hasMap from sending a
        // redundant "no map" notice.
        if (hasMapData) {
            hasMapData = false;
            hasMap(false);
            MapView.resetCleanTime = cleanTimeSecond;
            MapView.mapView.clearMap();
        }
    }

    //主动获取设备状态
    @JSMethod
    public static void getDeviceStates(final JSCallback callback) {
        log("getDeviceStates" + " : " + callback);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x13);
        map.put("Descriptor", "IotGetDeviceStutes");
        RobotManager.sendCmdToDevice(deviceId, map);
        if(callback != null){
            Map<String,Object> resMap = new HashMap<>();
            resMap.put("returnCode",0);
            callback.invoke(resMap);
        }
    }

    //获取设备昵称
    @JSMethod
    public void getDeviceName(final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("getDeviceName" + " : fast click ");
            return;
        }
        log("getDeviceName" + " : " + callback);

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                String name = RobotManager.queryDeviceNickName(deviceId);
                Log.e("昵称：", "" + name);
                Map<String,Object> resMap = new HashMap<>();
                resMap.put("returnCode",0);
                resMap.put("name",name);
                callback.invoke(resMap);
            }
        });
    }

    //设置设备昵称
    @JSMethod
    public void setDeviceName(final String deviceName, final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("setDeviceName" + " : fast click ");
            return;
        }
        log("setDeviceName" + " : " + callback);

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                boolean isOk = RobotManager.modifyDeviceNickName(deviceId, deviceName);
                Log.e("修改昵称：", "" + isOk);
                Map<String,Object> resMap = new HashMap<>();
                if(isOk){
                    resMap.put("returnCode",0);
                } else{
                    resMap.put("returnCode",1);
                }
                callback.invoke(resMap);
            }
        });
    }

    //部件清洗
    @JSMethod
    public void sendDevicePartClean(final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("sendDevicePartClean" + " : fast click ");
            return;
        }
        log("sendDevicePartClean" + " : " + callback);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x18);
        map.put("Descriptor", "IotPartClean");
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //请求配件使用时间
    @JSMethod
    public void requestDeviceConsumableInfo(final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("requestDeviceConsumableInfo" + " : fast click ");
            return;
        }
        log("requestDeviceConsumableInfo" + " : " + callback);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x16);
        map.put("Descriptor", "IotGetConsumableRecords");
        RobotManager.sendCmdToDevice(deviceId, map);

        // Like requestDeviceInfo, this answers from the cached consumable string, not from the
        // reply to the command just sent. All values are passed through as strings, read under the
        // device's keys (as MapView caches them) and sent under the page's lowercase ones.
        if(deviceConsumableInfo != null) {
            Map<String, Object> deviceMap = new HashMap<>();
            try {
                JSONObject dataJson = new JSONObject(deviceConsumableInfo);
                if (dataJson.has("StrainerCurUseTime")) {
                    String strainerCurUseTime = dataJson.getString("StrainerCurUseTime");
                    deviceMap.put("strainerCurUseTime", strainerCurUseTime);
                }
                if (dataJson.has("StrainerTotalTime")) {
                    String strainerTotalTime = dataJson.getString("StrainerTotalTime");
                    deviceMap.put("strainerTotalTime", strainerTotalTime);
                }

                if (dataJson.has("MainBrushCurUseTime")) {
                    String mainBrushCurUseTime = dataJson.getString("MainBrushCurUseTime");
                    deviceMap.put("mainBrushCurUseTime", mainBrushCurUseTime);
                }
                if (dataJson.has("MainBrushTotalTime")) {
                    String mainBrushTotalTime = dataJson.getString("MainBrushTotalTime");
                    deviceMap.put("mainBrushTotalTime", mainBrushTotalTime);
                }
                if (dataJson.has("SideBrushCurUseTime")) {
                    String sideBrushCurUseTime = dataJson.getString("SideBrushCurUseTime");
                    deviceMap.put("sideBrushCurUseTime", sideBrushCurUseTime);
                }
                if (dataJson.has("SideBrushTotalTime")) {
                    String sideBrushTotalTime = dataJson.getString("SideBrushTotalTime");
                    deviceMap.put("sideBrushTotalTime", sideBrushTotalTime);
                }
                if (dataJson.has("SensorCurUseTime")) {
                    String senseCurUseTime = dataJson.getString("SensorCurUseTime");
                    deviceMap.put("senseCurUseTime", senseCurUseTime);
                }
                if (dataJson.has("SensorTotalTime")) {
                    String senseTotalTime = dataJson.getString("SensorTotalTime");
                    deviceMap.put("senseTotalTime", senseTotalTime);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String,Object> resMap = new HashMap<>();
            resMap.put("returnCode",0);
            resMap.put("data",deviceMap);
            callback.invoke(resMap);
        }    else{
            Map<String,Object> resMap = new HashMap<>();
            resMap.put("returnCode",0);
            callback.invoke(resMap);
        }
    }

    //配件重置
    @JSMethod
    public void reSetConsumableRecords(final int type, final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("reSetConsumableRecords" + " : fast click ");
            return;
        }
        log("reSetConsumableRecords" + " : " + type);

        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x17);
        map.put("Descriptor", "IotResetConsumableRecords");
        map.put("Type",type);
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //获取历史地图记录
    @JSMethod
    public void getHistoryMap(final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("getHistoryMap" + " : fast click ");
            return;
        }
        log( "getHistoryMap" + " : " + callback);

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                List<HistoryMapBean> MapList = RobotManager.getHisMapList(deviceId);
                if (MapList == null) {
                    Map<String,Object> resMap = new HashMap<>();
                    resMap.put("returnCode",1);
                    callback.invoke(resMap);
                    return;
                }
                log("getHistoryMap" + " : " + MapList.size());

                int totlaCleanTime = 0;
                double totlaCleanArea = 0;
                int totlaCleanCount = 0;
                List<CleanRecordBean> cleanRecordBeanList = new ArrayList<>();
                // Walks the SDK list from the end, so the page receives the records in reverse
                // order. For three records of 100, 200 and 300 seconds, the total time is "600"
                // and the count is "3".
                for (int i = MapList.size() -1 ;i >= 0; i --){
                    HistoryMapBean historyMap = MapList.get(i);
                    totlaCleanTime += historyMap.getClean_Time_S();
                    // Area is summed as a double, so the total becomes text such as "12.5", while
                    // time stays a whole-number string.
                    totlaCleanArea += historyMap.getClean_Area_M2();
                    totlaCleanCount++;

                    CleanRecordBean cleanRecordBean = new CleanRecordBean();
                    cleanRecordBean.setClean_Area_M2(String.valueOf(historyMap.getClean_Area_M2()));
                    cleanRecordBean.setClean_Time_S(String.valueOf(historyMap.getClean_Time_S()));
                    cleanRecordBean.setFile_Name(historyMap.getFile_Name());
                    cleanRecordBean.setFile_Name_URL(historyMap.getFile_Name_URL());
                    // The timestamp is multiplied by 1000L so the seconds-to-milliseconds step is
                    // done in long arithmetic and cannot overflow an int, and it is then formatted
                    // for display.
                    cleanRecordBean.setTimestamp(DateUtils.getFormatedDateString(historyMap.getTimestamp() * 1000L));
                    cleanRecordBeanList.add(cleanRecordBean);
                }

                // The totals go out as strings, to match the string fields of each record.
                CleanTotalCount cleanTotalCount = new CleanTotalCount();
                cleanTotalCount.setTotlaCleanTime(String.valueOf(totlaCleanTime));
                cleanTotalCount.setTotlaCleanCount(String.valueOf(totlaCleanCount));
                cleanTotalCount.setTotlaCleanArea(String.valueOf(totlaCleanArea));
                Map<String,Object> dataMap = new HashMap<>();
                dataMap.put("totalCount", cleanTotalCount);
                dataMap.put("cleanList", cleanRecordBeanList);
                Map<String,Object> resMap = new HashMap<>();
                resMap.put("returnCode",0);
                resMap.put("data",dataMap);
                Log.d(TAG, resMap.toString());
                callback.invoke(resMap);
            }
        });
    }

    //获取指定的历史地图记录
    @JSMethod
    public void getHistoryMapDetails(String url, final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("getHistoryMapDetails" + " : fast click ");
            return;
        }
        log("getHistoryMapDetails" + " : " + url);

        // recordFlag is set before the download thread starts, so MapView can already tell that
        // the data it receives is a history record.
        MapView.recordFlag = true;
        MapView.DownloadThread dt = new MapView.DownloadThread(url);
        // The download runs on its own thread and the callback below fires at once, so returnCode
        // 0 does not mean the map has loaded.
        dt.start();

        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //退出历史地图展示
    @JSMethod
    public static void exitHistoryMapDetails(final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("exitHistoryMapDetails" + " : fast click ");
            return;
        }
        log("exitHistoryMapDetails" + " : ");

        MapView.recordFlag = false;
        PolylineView.isRecordView = false;
        PolylineView.recycleBitmap();

        if (callback == null) {
            return;
        }
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //获取定时预约列表
    @JSMethod
    public void getAppointmentCleanList(final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("getAppointmentCleanList" + " : fast click ");
            return;
        }
        log("getAppointmentCleanList" + " : " + callback);

        // A new list is made per call and captured by the task, so concurrent calls do not share
        // results.
        final List<AlarmClockBean> alarmClockBeans = new ArrayList<>();
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                List<BespokenBean> bespokenBeans = RobotManager.queryDeviceBespoken(deviceId);
                // When the SDK returns null the task ends without invoking the callback, so the
                // page gets no reply at all.
                if (bespokenBeans == null) {
                    return;
                }
                Log.e(TAG, "获取到预约：" + bespokenBeans.size());
                for (BespokenBean bespoken : bespokenBeans) {
                    AlarmClockBean alarmClockBean = new AlarmClockBean();
                    alarmClockBean.setHour(bespoken.getBespoken_Hour());
                    alarmClockBean.setMinute(bespoken.getBespoken_Minute());
                    alarmClockBean.setAppointID(bespoken.getBespoken_Id());
                    // Only "on" and "off" are mapped; any other value leaves the on/off field as
                    // AlarmClockBean sets it by default.
                    if(bespoken.getBespoken_OnOff().equals("on")) {
                        alarmClockBean.setOnOff(true);
                    }else if(bespoken.getBespoken_OnOff().equals("off")){
                        alarmClockBean.setOnOff(false);
                    }
                    alarmClockBean.setGroupId(bespoken.getGroupId());
                    alarmClockBean.setWeeks(bespoken.getRepeat_Flag());
                    alarmClockBeans.add(alarmClockBean);
                }

                // Sorts by hour, then by minute, ascending; for example 8:30, 7:45 and 8:05 come
                // out as 7:45, 8:05, 8:30.
                Collections.sort(alarmClockBeans, new Comparator<AlarmClockBean>() {
                    @Override
                    public int compare(AlarmClockBean o1, AlarmClockBean o2) {
                        if (o1.getHour() < o2.getHour()) {
                            return -1;
                        } else if (o1.getHour() == o2.getHour()) {
                            if (o1.getMinute() == o2.getMinute()) {
                                return 0;
                            } else if (o1.getMinute() < o2.getMinute()) {
                                return -1;
                            } else if (o1.getMinute() > o2.getMinute()) {
                                return 1;
                            }
                        }
                        // Reached when o1's hour is greater, which puts o1 after o2.
                        return 1;
                    }
                });

                Map<String,Object> resMap = new HashMap<>();
                resMap.put("returnCode",0);
                resMap.put("data",alarmClockBeans);
                Log.d(TAG, resMap.toString());
                callback.invoke(resMap);
            }
        });
    }

    /**
     * Builds a seven-character 1/0 string by checking whether the list's text form contains each
     * digit. For example, [3, 7] prints as "[3, 7]" and yields "0100001".
     */
    private String getWeeks(List<Integer> list) {
        String weeks = "";
        String str = String.valueOf(list);
        //周一
        if (str.contains("2")) {
            weeks = weeks + "1";
        } else {
            weeks = weeks + "0";
        }
        //周二
        if (str.contains("3")) {
            weeks = weeks + "1";
        } else {
            weeks = weeks + "0";
        }
        //周三
        if (str.contains("4")) {
            weeks = weeks + "1";
        } else {
            weeks = weeks + "0";
        }
        //周四
        if (str.contains("5")) {
            weeks = weeks + "1";
        } else {
            weeks = weeks + "0";
        }
        //周五
        if (str.contains("6")) {
            weeks = weeks + "1";
        } else {
            weeks = weeks + "0";
        }
        //周六
        if (str.contains("2")) {
            weeks = weeks + "1";
        } else {
            weeks = weeks + "0";
        }
        //周日
        if (str.contains("7")) {
            weeks = weeks + "1";
        } else {
            weeks = weeks + "0";
        }
        return weeks;
    }

    /**
     * Character i of the string set to '1' adds day i+1, so "1010000" gives [1, 3]. A string
     * shorter than seven characters throws StringIndexOutOfBoundsException, and null or empty
     * input returns null.
     */
    public List<Integer> getRepeatDays(String weeks) {
        if (weeks != null && !weeks.equals("")) {
            List<Integer> repeatDays = new ArrayList<>();
            if (weeks.charAt(0) == '1') {
                repeatDays.add(1);
            }
            if (weeks.charAt(1) == '1') {
                repeatDays.add(2);
            }
            if (weeks.charAt(2) == '1') {
                repeatDays.add(3);
            }
            if (weeks.charAt(3) == '1') {
                repeatDays.add(4);
            }
            if (weeks.charAt(4) == '1') {
                repeatDays.add(5);
            }
            if (weeks.charAt(5) == '1') {
                repeatDays.add(6);
            }
            if (weeks.charAt(6) == '1') {
                repeatDays.add(7);
            }
            return repeatDays;
        }
        return null;
    }

    /**
     * Copies the integers of the array in order; an entry that getInt cannot read is logged and
     * skipped, so [1, "x", 3] gives [1, 3]. A null array gives null.
     */
    public List<Integer> getRepeatDays(JSONArray weeks) {
        if (weeks == null) {
            return null;
        }
        List<Integer> repeatDays = new ArrayList<>();
        for (int i = 0; i < weeks.length(); i++) {
            try {
                repeatDays.add(weeks.getInt(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return repeatDays;
    }

    //添加定时预约
    @JSMethod
    public void addAppointmentClean(final Map alarm, final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("addAppointmentClean" + " : fast click ");
            return;
        }
        log("getAppointmentCleanList" + " : " + alarm.toString());

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                int hour = 0;
                int minute = 0;
                List<Integer> repeatDays = new ArrayList<>();
                Log.d(TAG, "add alarm:" + String.valueOf(alarm));
                try {
                    // A parse failure part way through keeps the values read so far and still
                    // sends the add request with them.
                    JSONObject data = new JSONObject(alarm);
                    if (data.has("hour")) {
                        hour = data.getInt("hour");
                    }
                    if (data.has("minute")) {
                        minute = data.getInt("minute");
                    }
                    if (data.has("weeks")) {
                        JSONArray weeksArr = data.getJSONArray("weeks");
                        repeatDays = getRepeatDays(weeksArr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The repeat mode is passed as the fixed value 2, and the SDK's boolean becomes
                // returnCode 0 or 1.
                boolean b = RobotManager.addDeviceBespoken(deviceId, hour, minute, repeatDays, 2);
                Log.e("添加预约：", "" + b);
                Map<String,Object> resMap = new HashMap<>();
                if(b){
                    resMap.put("returnCode",0);
                } else{
                    resMap.put("returnCode",1);
                }
                callback.invoke(resMap);
            }
        });
    }

    //修改定时预约
    @JSMethod
    public void modifyAppointmentClean(final Map alarm,final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("modifyAppointmentClean" + " : fast click ");
            return;
        }
        Log.e(TAG, "修改预约：" + alarm.toString());
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                BespokenBean bespokenBean = new BespokenBean();
                boolean onOff = false;
                try {
                    JSONObject data = new JSONObject(alarm);
                    if (data.has("hour")) {
                        int hour = data.getInt("hour");
                        bespokenBean.setBespoken_Hour(hour);
                    }
                    if (data.has("minute")) {
                        int minute = data.getInt("minute");
                        bespokenBean.setBespoken_Minute(minute);
                    }
                    if (data.has("weeks")) {
                        JSONArray weeksArr = data.getJSONArray("weeks");
                        List<Integer> repeatDays = getRepeatDays(weeksArr);
                        bespokenBean.setRepeat_Flag(repeatDays);
                    }
                    if (data.has("onOff")) {
                        onOff = data.getBoolean("onOff");
                        if (onOff) {
                            bespokenBean.setBespoken_OnOff("on");
                        } else {
                            bespokenBean.setBespoken_OnOff("off");
                        }
                    }
                    if (data.has("appointID")) {
                        bespokenBean.setBespoken_Id(data.getString("appointID"));
                    }
                    if (data.has("groupId")) {
                        bespokenBean.setGroupId(data.getString("groupId"));
                    }
                    // Inside the try, so a JSONException on an earlier field skips setting the
                    // repeat mode while the modify request is still sent.
                    bespokenBean.setRepeat_Mode(2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                boolean b = RobotManager.modifyBespoken(deviceId, bespokenBean, onOff);
                Log.e(TAG, "修改预约：" + b);
                Map<String,Object> resMap = new HashMap<>();
                if(b){
                    resMap.put("returnCode",0);
                } else{
                    resMap.put("returnCode",1);
                }
                callback.invoke(resMap);
            }
        });
    }

    //取消定时预约
    @JSMethod
    public void cancleAppointmentClean(String AppointmentId,final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("cancleAppointmentClean" + " : fast click ");
            return;
        }
        final List<String> bespokenIdList = new ArrayList<>();
        bespokenIdList.add(AppointmentId);
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                boolean error = RobotManager.delDeviceBespoken(deviceId, bespokenIdList);
                Log.e("删除预约：", "" + error);
                Map<String,Object> resMap = new HashMap<>();
                // Despite the variable's name, true from delDeviceBespoken is reported as success
                // (returnCode 0).
                if(error){
                    resMap.put("returnCode",0);
                } else{
                    resMap.put("returnCode",1);
                }
                callback.invoke(resMap);
            }
        });
    }


    //检查设备升级
    @JSMethod
    public void checkDeviceUpgrade(final JSCallback callback) {

        log("checkDeviceUpgrade" + " : " + deviceId);

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                UpgradeResult upgradeResult = RobotManager.checkDeviceUpgrade(deviceId, VersionUtils.getClientVersion(mWXSDKInstance.getContext()), RobotManager.LanguageType.ZH.languageType);
                Map<String,Object> resMap = new HashMap<>();
                if (upgradeResult != null) {
                    log("checkDeviceUpgrade" + " : " + upgradeResult.isUpgrade_Flag() + "");
                    UpgradeBean bean = new UpgradeBean();
                    // The boolean upgrade flag goes to the page as 1 or 0; a null result gives
                    // returnCode 1 with no data.
                    bean.setUpgradeFlag(upgradeResult.isUpgrade_Flag() ? 1 : 0);
                    bean.setCurrentVersion(upgradeResult.getCurrent_Version());
                    bean.setUpgradeVersion(upgradeResult.getUpgrade_Version());
                    bean.setUpgradeDescription(upgradeResult.getUpgrade_Description());
                    resMap.put("returnCode",0);
                    resMap.put("data",bean);
                } else {
                    log("checkDeviceUpgrade" + " : null");
                    resMap.put("returnCode",1);
                }
                log(resMap.toString());
                callback.invoke(resMap);
            }
        });
    }

    //请求升级设备
    @JSMethod
    public void sendUpGradeDeviceMsg(final JSCallback callback) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Boolean b =RobotManager.upgradeDevice(deviceId, VersionUtils.getClientVersion(mWXSDKInstance.getContext()));
				log("sendUpGradeDeviceMsg" + " : " + b);

                Map<String,Object> resMap = new HashMap<>();
                if(b){
                    resMap.put("returnCode",0);
                } else{
                    resMap.put("returnCode",1);
                }
                callback.invoke(resMap);
            }
        });
    }

   //退出登录
    public static void robotLogout(){
        RobotManager.loginOut();
    }

    /**
     * 注册建图状态回调
     */
    @JSMethod
    public void didBuildMap(final JSCallback callback) {
        log("didBuildMap"+ " : ");
        jsCallbackMapBuild = callback;
        hasMap(hasMapData);
    }

	/**
	 * Does nothing when no listener is registered. returnCode 0 means a map is present and 1 means
	 * none, and the callback is kept alive for later changes.
	 */
	public static void hasMap(boolean isMap){
        log("hasMap"+" : "+ isMap);
		if(jsCallbackMapBuild != null){
			Map<String,Object> resMap = new HashMap<>();
            if(isMap) {
                resMap.put("returnCode", 0);
            } else {
                resMap.put("returnCode", 1);
            }
			jsCallbackMapBuild.invokeAndKeepAlive(resMap);
            log( "hasMap" + " : "+resMap.toString());

        }
    }


    //是否重绘
    //flag 是否重绘
    @JSMethod
    public static void refreshMap(boolean flag, JSCallback callback) {
        log( "refreshMap" + " : "+ flag);
        if(flag) {
            // When drawing is already on, it is left on even if mapEdit has since become true.
            if(!MapView.isDrawing) {
                if(MapView.mapEdit){
                    MapView.isDrawing = false;
                    log( "set isDrawing" + " : false because mapEdit is true");
                } else {
                    log( "set isDrawing" + " : true");
                    MapView.isDrawing = true;
                }
            }
            MapView.mainMapView = true;
        } else {
            log( "set isDrawing" + " : false");
            MapView.isDrawing = false;
            MapView.mainMapView = false;
        }
        if(callback == null){
            return;
        }
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //产品连接状态
    @JSMethod
    public void deviceConnectStatus(JSCallback callback) {
        // Only stores the callback for connection updates; this method never replies.
        log("deviceConnectStatus" + " : ");
        jsCallback = callback;
    }

    //重连设备
    @JSMethod
    public void reConnectDevice() {
        log("reConnectDevice" + " : ");
    }


    //开启/关闭遥控模式摄像头
    @JSMethod
    public void remoteMonitorSwitch(final int status, final JSCallback callback) {
        if (ClickUtils.isFastClick()) {
            log("remoteMonitorSwitch" + " : fast click ");
            return;
        }
        log("remoteMonitorSwitch" + " : " + status);
        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageType", 0x1C);
        map.put("Descriptor", "IotRCMonitor");
        map.put("Status",status);
        RobotManager.sendCmdToDevice(deviceId, map);
        if (callback == null) {
            return;
        }
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //遥控设备摄像头方向控制
    @JSMethod
    public void remoteMonitorDirection(int direction, final JSCallback callback) {
        // Directions 1 to 5 map to messages 0x1D to 0x21; any other value sends an empty map. The
        // callback is required, and there is no fast-click guard.
        log("remoteMonitorDirection" + " : " + direction);
        HashMap<String, Object> map = new HashMap<>();
        switch (direction) {
            case 1:
                map.put("MessageType", 0x1D);
                map.put("Descriptor", "IotUserMonitorForward");//前进
                break;
            case 2:
                map.put("MessageType", 0x1E);
                map.put("Descriptor", "IotUserMonitorBackward");//后退
                break;
            case 3:
                map.put("MessageType", 0x1F);
                map.put("Descriptor", "IotUserMonitorLeftRotate");//左转
                break;
            case 4:
                map.put("MessageType", 0x20);
                map.put("Descriptor", "IotUserMonitorRightRotate");//右转
                break;
            case 5:
                map.put("MessageType", 0x21);
                map.put("Descriptor", "IotUserMonitorStop");//停止
                break;
        }
        Log.d(TAG, map.toString());
        RobotManager.sendCmdToDevice(deviceId, map);
        Map<String,Object> resMap = new HashMap<>();
        resMap.put("returnCode",0);
        callback.invoke(resMap);
    }

    //获取状态栏高度
    @JSMethod
    public void getStatusBarHeight(JSCallback jsCallback) {
        log("getStatusBarHeight" + " : ");
        // The status bar height is converted from pixels to dp before it is reported, and the
        // callback is kept alive so it can be invoked again.
        int statusBarHeight = UiUtil.px2dip(mWXSDKInstance.getContext(), UiUtil.getStatusBarHeight(mWXSDKInstance.getContext()));
        Log.d(TAG, "statusBarHeight is " + statusBarHeight);
        Map<String, Object> data = new HashMap<>();
        data.put("statusBarHeight", statusBarHeight);
        jsCallback.invokeAndKeepAlive(data);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mode == 3) {
            Log.d(TAG, "onActivityDestroy: remoteControlSwitch 0");
            remoteControlSwitch(0, null);
        }
    }

    /**
     * Returns the session fields to their initial values, with cleanTimeSecond back to -1;
     * jsCallbackMapBuild and the executor are left as they are.
     */
    public static void clearData() {
        deviceId = null;
        hasMapData = false;
        deviceConsumableInfo = null;
        deviceInfo = null;
        tutkuuid = null;
        mode = 0;
        status = 0;
        batteryLv = 0;
        cleanarea = 0;
        cleantime = 0;
        deviceStatus = 0;
        volume = 0;
        jsCallback = null;
        connectStatus = 0;
        cleanTimeSecond = -1;
        stamp = 0;
    }

}
