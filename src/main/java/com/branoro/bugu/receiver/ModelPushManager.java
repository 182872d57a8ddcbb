/*
 * Decodes incoming push payloads into a push type and a JSON body, and hands each one to a
 * caller-supplied PushCallBack as a Bundle of extracted fields plus the raw body text.
 * processPushMsg first reads the "message" field through getField. A semicolon-separated value of
 * at least four parts is split into type, client tag and body; anything else is parsed whole as
 * JSON carrying its own "pushType". The type then selects one branch of an if/else chain, so
 * earlier checks win. Device status reports are also decrypted, checked against the current home's
 * devices and re-broadcast through RxBus.
 */
package com.branoro.bugu.receiver;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.branoro.baselib.bus.RxBus;
import com.branoro.bugu.entity.common.DeviceInfo;
import com.branoro.bugu.entity.event.DeviceStatusEvent;
import com.branoro.bugu.receiver.datas.DataPushInfo;
import com.branoro.bugu.receiver.datas.IDataPush;
import com.branoro.bugu.utils.HomeHelper;
import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelPushManager implements IDataPush {
    private static final String TAG = "aliPush";
    
    private static ModelPushManager modelPushManager;
    private ModelPushManager(){

    }
    /**
     * Created lazily on first call with no locking; the constructor is private, so this is the
     * only way to obtain the manager.
     */
    public static ModelPushManager getInstance() {
        if (modelPushManager == null) {
            modelPushManager = new ModelPushManager();
        }
        return modelPushManager;
    }
    /**
     * Types handled by the generic key-copy branch of processPushMsg; membership is tested with
     * case-sensitive contains, unlike the equalsIgnoreCase checks that run before it.
     */
    public static final List<String> processByMeijuPushMsgType = new ArrayList<>();
    /**
     * Renames JSON keys while copying into a Bundle: "mType" becomes "applianceType" and "tips"
     * becomes "mMsg", the same Bundle keys the icebox branches write by hand.
     */
    private static final HashMap<String, String> msg2dateKeyPair = new HashMap<>();

    /**
     * 需要加入消息中心的推送消息类型
     */
    public static final List<String> addToMessageCenterPushMsgType = new ArrayList<>();
    /**
     * 需要推送Mpush
     */
    public static final List<String> notifyByMpushMsgType = new ArrayList<>();

    static {
        processByMeijuPushMsgType.add("appliance/pack/update/request/transparent");
        processByMeijuPushMsgType.add("appliance/pack/update/request");
        processByMeijuPushMsgType.add("appliance/pack/update/feedback");
        processByMeijuPushMsgType.add("gas/alarm/push");
        processByMeijuPushMsgType.add("mcloudbox/msg/push");
        processByMeijuPushMsgType.add("deviceType/update/request");
        processByMeijuPushMsgType.add("deviceType/update/feedback");
        processByMeijuPushMsgType.add("scene/result/push");

        //需要加入消息中心的推送消息类型
        addToMessageCenterPushMsgType.add("gas/alarm/push");
        addToMessageCenterPushMsgType.add("mcloudbox/msg/push");
        addToMessageCenterPushMsgType.add("deviceType/update/request");
        addToMessageCenterPushMsgType.add("deviceType/update/feedback");

        //需要使用推送通知栏通知的消息类型
        notifyByMpushMsgType.add("mcloudbox/msg/push");

        notifyByMpushMsgType.add("deviceType/update/request");
        notifyByMpushMsgType.add("deviceType/update/feedback");

        notifyByMpushMsgType.add("scene/result/push");
        msg2dateKeyPair.put("mType", "applianceType");
        msg2dateKeyPair.put("tips", "mMsg");
    }

    /**
     * pushCallBack must be non-null and is called at most once per message, on the calling thread;
     * parse failures are logged and either return early or skip the callback for that branch.
     */
    public void processPushMsg(Context context, String requestId, String pushMsg, final PushCallBack pushCallBack) {
        Log.i(TAG, "推送消息由SLK处理：" + pushMsg);
        // message 字段格式：pushType;userId;消息体;...
        String pushType = null;//推送消息，用于判断如何进行消息拆包
        String meijuClientTag = null;
        String StrbodyMsg =null;//消息包含的数据
        JSONObject body = null;
        // Prefixing "" turns a null from getField into the text "null". That text is not empty and
        // splits into one part, so input without a "message" field falls through to the whole-JSON
        // branch below.
        String content = "" + getField(pushMsg, "message", 0);
        // Example: message "appliance/status/report;u1;{...};x" has four parts, giving pushType
        // "appliance/status/report", tag "u1" and the body text up to the last semicolon;
        // lastIndexOf lets the JSON body itself contain semicolons.
        if (!TextUtils.isEmpty(content) && content.split(";").length>= 4){
            pushType = content.substring(0, content.indexOf(";"));
            content = content.substring(content.indexOf(";") + 1);
            meijuClientTag = content.substring(0, content.indexOf(";"));
            content = content.substring(content.indexOf(";")+1);
            StrbodyMsg = content.substring(0, content.lastIndexOf(";"));
            try {
                body = new JSONObject(StrbodyMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else {//application server 推送
            try {
                body = new JSONObject(pushMsg);
                // getString throws when "pushType" is absent, leaving pushType null so the message
                // is dropped below.
                pushType = body.getString("pushType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (pushType == null || body == null) {

            //pushType 或 body 为空时不处理，直接记录到error中
            //后面的流程不用做非空判断了。
            Log.e(TAG, "消息条件有误，不做处理 msg=" + pushMsg + "  messageBody=" + body);
            return;
        }

        if (pushType.equalsIgnoreCase("appliance/online/status/on")
                || pushType.equalsIgnoreCase("appliance/online/status/off")
                || pushType.equalsIgnoreCase("appliance/vital/data/report")) {
        } else if (pushType.equalsIgnoreCase("appliance/status/report")) {

        }

        // Batch pushes copy five optional display fields, each defaulting to an empty string when
        // absent.
        if (pushType.equalsIgnoreCase("user/batchpush")){
            Bundle data = new Bundle();
            JSONObject jo = body;
            try {
                String pushTitle = "",
                        pushDescription = "",
                        pushContent = "",
                        pushLink = "",
                        pushImage = "";
                if (jo.has("pushTitle")) {
                    pushTitle = jo.getString("pushTitle");
                }
                if (jo.has("pushDescription")) {
                    pushDescription = jo.getString("pushDescription");
                }
                if (jo.has("pushContent")) {
                    pushContent = jo.getString("pushContent");
                }
                if (jo.has("pushLink")) {
                    pushLink = jo.getString("pushLink");
                }
                if (jo.has("pushImage")) {
                    pushImage = jo.getString("pushImage");
                }
                data.putString("pushTitle", pushTitle);
                data.putString("pushDescription", pushDescription);
                data.putString("pushContent", pushContent);
                data.putString("pushLink", pushLink);
                data.putString("pushImage", pushImage);
            }catch (JSONException e) {
                android.util.Log.e(TAG, "push extra msg not a json:" + android.util.Log.getStackTraceString(e));
            }
            DataPushInfo pushInfo = new DataPushInfo(body.toString(), SystemClock.currentThreadTimeMillis());
            pushInfo.mIsRead = "false";
            Log.i(TAG, ".............................TYPE=" + pushInfo.pushType);
            pushInfo.pushType = 1;
            // Runs even after a JSONException; because every putString follows all the reads, the
            // Bundle is then empty.
            pushCallBack.push(pushType, data,body.toString());
        }
        else if(pushType.equalsIgnoreCase("icebox/fault/remaid")){
            JSONObject replayMsg = body;
            JSONObject jo = replayMsg;
            try {
                // applianceId, mType and tips are required; any missing one throws, which is
                // logged and skips the callback.
                String applianceId = jo.getString("applianceId");
                String applianceType = jo.getString("mType");
                String mMsg = jo.getString("tips");
                DataPushInfo pushInfo = new DataPushInfo(body.toString(), SystemClock.currentThreadTimeMillis());
                pushInfo.mIsRead = "false";
                Bundle data = new Bundle();
                data.putString("applianceId", applianceId);
                data.putString("applianceType", applianceType);
                data.putString("mMsg", mMsg);
                pushCallBack.push(pushType, data,body.toString());
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        else if(pushType.equalsIgnoreCase("icebox/fault/repair")){
            JSONObject replayMsg = body;
            JSONObject jo = replayMsg;
            try {
                String applianceId = jo.getString("applianceId");
                String applianceType = jo.getString("mType");
                String serviceId = null;
                // serviceId is optional here and is stored as null when absent.
                if (jo.has("serviceId")) {
                    serviceId = jo.getString("serviceId");
                }
                String mMsg = jo.getString("tips");
                DataPushInfo pushInfo = new DataPushInfo(body.toString(), SystemClock.currentThreadTimeMillis());
                pushInfo.mIsRead = "false";
                Bundle data = new Bundle();
                data.putString("applianceId", applianceId);
                data.putString("applianceType", applianceType);
                data.putString("serviceId", serviceId);
                data.putString("mMsg", mMsg);
                pushCallBack.push(pushType, data,body.toString());
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        else if (processByMeijuPushMsgType.contains(pushType)) {
            JSONObject replayMsg = body;
            JSONObject jo = replayMsg;
            try {
                Bundle data = new Bundle();
                // Every key is copied as a string, renamed through msg2dateKeyPair where listed;
                // e.g. {"mType":"A","tips":"hi"} yields applianceType="A" and mMsg="hi".
                Iterator keyIterator = jo.keys();
                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    String nkey;
                    if (msg2dateKeyPair.containsKey(key)) {
                        nkey = msg2dateKeyPair.get(key);
                    } else {
                        nkey = key;
                    }
                    data.putString(nkey, jo.getString(key));
                }

                if (addToMessageCenterPushMsgType.contains(pushType)) {
                    DataPushInfo pushInfo = new DataPushInfo(body.toString(), SystemClock.currentThreadTimeMillis());
                    pushInfo.mIsRead = "false";
                }
                pushCallBack.push(pushType, data,body.toString());
                Log.i(TAG, "data：" + data);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        else if ("appliance/status/report".equals(pushType) || "appliance/vital/data/report".equals(pushType)) {
            //IOT 设备状态回调
            if (meijuClientTag == null) {
                // Messages from the whole-JSON path get no tag from the split, so the userId field
                // supplies it; with neither there is no key to decrypt with, and the message is
                // dropped.
                try {
                    meijuClientTag = body.getString("userId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(meijuClientTag==null){
                return;
            }
            JSONObject replayMsg = body;
            JSONObject jo = replayMsg;
            try {
                Bundle data = new Bundle();
                String mMsg = jo.getString("msg");
                String applianceId = jo.getString("applianceId");
                // 解密密钥：userId + appKey 的 MD5 小写前16位
                String key = SecurityUtils.encodeMD5(meijuClientTag + MideaSDK.getInstance().getAppKey()).toLowerCase().substring(0, 16);
                // The decrypted text is then converted to bytes using a comma separator.
                mMsg = SecurityUtils.decodeAES128(mMsg, key);
                Log.d(TAG, "The decode deviceType status:" + mMsg);
                // A null decryption result means nothing is pushed for this report.
                if (mMsg != null) {
                    byte[] bytes = Util.hexStringWithSplitToBytes(mMsg, ",");
                    data.putByteArray("data_bytes", bytes);
                    data.putString("data_string", mMsg);
                    data.putString("deviceId", applianceId);
                    // The length must exceed 50 because index 50 is read below; the inner 49 <
                    // length test is already implied by it.
                    if (bytes != null && bytes.length > 50) {
                        if (49 < bytes.length) {
                            // Masking with 0xFF compares the unsigned value; a signed byte can
                            // never equal 0x92 (146), so without the mask this branch would never
                            // run.
                            int b = bytes[49] & 0xFF;
                            if(b== 0x92){//第49字节为0x92时，第50字节表示升级结果
                                if (bytes[50] == 0x01) {
                                    data.putInt("updateSuccess", 1);
                                } else {
                                    data.putInt("updateSuccess", -1);
                                }
                                Log.i(TAG, "data：" + data);
                            }
                        }
                    }
                    // The callback receives the full decrypted frame first. The lines below then
                    // overwrite data_bytes and data_string in this same Bundle with the datagram
                    // body, so a callback that keeps the Bundle sees the change.
                    pushCallBack.push(pushType, data,body.toString());
                    // A null result from parseDataBytes ends processing after the callback.
                    WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(bytes);
                    if (wifiDatagram != null) {
                        bytes = wifiDatagram.getBody();
                        data.putByteArray("data_bytes", bytes);
                        data.putString("data_string", Util.bytesToOXString(bytes));
                        String homeGroupId = HomeHelper.INSTANCE.getHomegroupId();
                        List<DeviceInfo> devices = HomeHelper.INSTANCE.getWholeDevicesById(homeGroupId);
                        // Only appliances found in the current home group's device list trigger a
                        // state query and an RxBus event; others stop after the callback.
                        boolean isExist = false;
                        if (devices != null) {
                            for (DeviceInfo deviceVo : devices) {
                                if (deviceVo != null && deviceVo.getApplianceCode().equals(applianceId)) {
                                    isExist = true;
                                }
                            }
                        }
                        if (isExist == true) {
                            // The anonymous callback below needs a final reference to the parsed
                            // datagram.
                            final WifiDatagram finalWifiDatagram = wifiDatagram;
                            // The query runs asynchronously with the original requestId. On error,
                            // the SDK's stored state is first updated from the pushed datagram
                            // body; on success the event is posted as is. Both paths carry the
                            // Bundle holding the datagram body.
                            MideaSDK.getInstance().getDeviceManager().queryDeviceState(requestId, applianceId, true, new MideaDataCallback<MideaDeviceState>() {
                                @Override
                                public void onError(MideaErrorMessage errorMsg) {
                                    Log.d(TAG, "The decode deviceType status,query failed");
                                    //查询失败时用推送数据更新设备状态
                                    MideaSDK.getInstance().getDeviceManager().updateDeviceState(applianceId, finalWifiDatagram.getBody());
                                    RxBus.INSTANCE.post(new DeviceStatusEvent(230, data));
                                }

                                @Override
                                public void onComplete(MideaDeviceState deviceState) {
                                    Log.d(TAG, "The decode deviceType status,query success");
                                    RxBus.INSTANCE.post(new DeviceStatusEvent(230, data));
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        else if ("meiju/fault/push".equals(pushType)) {
            //故障推送
            DataPushInfo pushInfo = new DataPushInfo(body.toString(), SystemClock.currentThreadTimeMillis());
            pushInfo.mIsRead = "false";
            Bundle data = new Bundle();
            // Fault pushes pass the whole body as one JSON string under pushContentJson instead of
            // splitting it into fields.
            data.putString("pushContentJson", body.toString());
            pushCallBack.push(pushType, data,body.toString());
        }
        else if ("appliance/online/status/on".equals(pushType)) {
            // optString yields an empty string rather than throwing when applianceId is missing;
            // the offline branch below behaves the same.
            String applianceId = body.optString("applianceId");
            Bundle data = new Bundle();
            data.putString("applianceId", applianceId);
            pushCallBack.push(pushType, data,body.toString());
        }
        else if ("appliance/online/status/off".equals(pushType)) {
            String applianceId = body.optString("applianceId");
            Bundle data = new Bundle();
            data.putString("applianceId", applianceId);
            pushCallBack.push(pushType, data,body.toString());
        }
        else if ("appliance/zero_config/scan/report".equals(pushType)
                || "appliance/zero_config/authorize/report".equals(pushType)
                || "appliance/zero-config/scan/report".equals(pushType)
                || "appliance/zero-config/authorize/report".equals(pushType)) {
            //零配置扫描/授权上报
            pushCallBack.push(pushType, new Bundle(),body.toString());
        }
        else {
            JSONObject replayMsg = body;
            JSONObject jo = replayMsg;
            try {
                Bundle data = new Bundle();
                // Unlisted types copy every key twice, under its renamed key and its original key;
                // e.g. {"tips":"hi"} sets both mMsg and tips to "hi".
                Iterator keyIterator = jo.keys();
                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    String nkey;
                    if (msg2dateKeyPair.containsKey(key)) {
                        nkey = msg2dateKeyPair.get(key);
                    } else {
                        nkey = key;
                    }
                    data.putString(nkey, jo.getString(key));
                    data.putString(key, jo.getString(key));

                }
                pushCallBack.push(pushType, data,body.toString());
                Log.i(TAG, "data：" + data);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
            // Logged at error level for every fallback message, including those just delivered to
            // the callback.
            Log.e(TAG, "不需要进行processPushMsg 处理的消息->" + pushMsg);
        }
    }


    /**
     * Parses str as JSON and returns key's value as a String when mode is 0, otherwise as an
     * Integer; blank input, a missing key or any parse or conversion failure returns null.
     */
    public static Object getField(String str, String key, int mode) {
        if (StringUtil.isBlank(str) || StringUtil.isBlank(key)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(str);
            if (!jsonObject.has(key)) {
                return null;
            }
            if (mode == 0) {

                return new String(jsonObject.getString(key));
            }
            return new Integer(jsonObject.getInt(key));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
