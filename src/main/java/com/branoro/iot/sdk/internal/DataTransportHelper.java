/*
 * Sends raw device bytes and state changes to a device, either over the local network channel or
 * through a cloud transparent-send request. Callers use the shared instance from getInstance. A
 * state query or control is first turned into command bytes by the protocol manager inside a task
 * run on one shared single-thread executor. The bytes go by LAN when the SDK allows local traffic
 * and the device's channel is connected, and by WAN otherwise. On a reply, the device pool's
 * cached state is updated before the caller gets it. Firmware upgrade commands go only over the
 * LAN channel found by serial number.
 */
package com.branoro.iot.sdk.internal;

import android.content.Context;
import android.util.Log;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.Command;
import com.branoro.iot.sdk.common.ErrorCode;
import com.branoro.iot.sdk.common.ErrorHelper;
import com.branoro.iot.sdk.common.ServerUrls;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.DeviceChannel;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.request.OTAUpdateRequest;
import com.branoro.iot.sdk.local.response.DataTransportResult;
import com.branoro.iot.sdk.local.transport.DefaultDataHandler;
import com.branoro.iot.sdk.local.transport.TransportCallback;
import com.branoro.iot.sdk.local.transport.TransportRequest;
import com.branoro.iot.sdk.local.transport.TransportResponse;
import com.branoro.iot.sdk.protocol.ProtocolControlManager;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 用于设备数据传输的助手类
 */
public class DataTransportHelper {
    /**
     * This executor has one thread and is shared by every caller, so state tasks run one at a time
     * in the order they were submitted, and a slow protocol encode delays later requests.
     */
    private static ExecutorService mExecutor =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * This field is set only by init; no method shown here reads it.
     */
    private Context mContext;
    /**
     * Both singletons are captured when the shared instance is built. Settings read through mSDK,
     * such as the WAN-only flag and the data key, are read at call time rather than cached.
     */
    private MideaSDK mSDK = MideaSDK.getInstance();
    private ProtocolControlManager mProtocolManager = ProtocolControlManager.getInstance();

    private static final DataTransportHelper sInstance = new DataTransportHelper();

    public static DataTransportHelper getInstance() {
        return sInstance;
    }

    private DataTransportHelper() {
    }

    /**
     * This is synchronized only for the write; it may be called again to replace the stored
     * context.
     */
    public synchronized void init(Context context) {
        mContext = context;

    }

    /**
     * Sends bytes as given, with no protocol encoding. The reply body reaches the callback
     * unchanged, and the cached device state is not updated.
     */
    public void sendDevData(MideaDevice mideaDevice, byte[] data, MideaDataCallback<byte[]> callback) {
        DeviceChannel deviceChannel = DevicePoolManager.getInstance().getDeviceChannelByID(mideaDevice.getDeviceID());
        // WAN is chosen when the SDK is WAN-only, when no channel is registered under this device
        // ID, or when the channel is disconnected. LAN needs all three checks to pass.
        if (mSDK.isOnlyWan() || deviceChannel == null || !deviceChannel.isConnected()) {
            sendDevDataByWan(mideaDevice.getDeviceID(), data, callback);
        } else {
            sendDevDataByLan(mideaDevice.getDeviceID(), data, callback);
        }
    }

    /**
     * This task encodes a query or control command, picks a transport and turns the raw reply into
     * a cached state for the callback. Every failure path ends in exactly one callback.onError.
     */
    class SendStateTask implements Runnable {
        private MideaDevice mMideaDevice;
        private boolean mIsQuery = false;
        private Map<String, String> mParamMap;
        private MideaDataCallback<MideaDeviceState> callback;

        SendStateTask(MideaDevice mideaDevice, boolean isQuery, Map<String, String> paramMap, MideaDataCallback<MideaDeviceState> callback) {
            mMideaDevice = mideaDevice;
            mIsQuery = isQuery;
            mParamMap = paramMap;
            this.callback = callback;
        }

        /**
         * For a control, the cached state must exist because the protocol manager merges the
         * requested parameters into it. A query needs only the device identity and the optional
         * parameter map.
         */
        public void run() {
            Map<String, Object> resultMap;
            if (mIsQuery) {
                resultMap = mProtocolManager.getQueryStatusProtocol("0000", mMideaDevice.getDeviceType(),
                        mMideaDevice.getDeviceSubtype(), mMideaDevice.getDeviceSN(), mParamMap);
            } else {
                MideaDeviceState devState = DevicePoolManager.getInstance().getDeviceStateBySN(mMideaDevice.getDeviceSN());
                if (devState == null) {
                    MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.TransportErrorCode.CODE_NO_CACHE_STATE, "MideaDevice running status is null", null);
                    LogUtils.e("Get device control protocol failed: " + errorMessage.toString());
                    callback.onError(errorMessage);
                    return;
                }
                resultMap = mProtocolManager.getControlStatusProtocol("0000", mMideaDevice.getDeviceType(),
                        mMideaDevice.getDeviceSubtype(), mMideaDevice.getDeviceSN(), devState.getStateMap(), mParamMap);
            }
            LogUtils.d("The lua command:" + resultMap.toString());
            byte[] data = null;
            // The protocol result map must hold an int "code" and a hex "data" string. Only code 0
            // is decoded; any other code leaves data null, which is reported as an encode failure
            // below.
            if (((int) resultMap.get("code")) == 0) {
                String resultData = (String) resultMap.get("data");
                data = Util.hexStringToBytes(resultData);
            }

            // An empty hex string gives a zero-length array and is treated the same as a failed
            // encode, so nothing is sent.
            if (data == null || data.length == 0) {
                MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.TransportErrorCode.CODE_STATE_ENCODE_FAILED, "Encode state from lua failed", null);
                LogUtils.e("Get device control protocol failed: " + errorMessage.toString());
                callback.onError(errorMessage);
            } else {
                // Here the channel is looked up by serial number, while the LAN sender below looks
                // it up again by device ID.
                DeviceChannel deviceChannel = DevicePoolManager.getInstance().getDeviceChannelBySN(mMideaDevice.getDeviceSN());
                if (mSDK.isOnlyWan() || deviceChannel == null || !deviceChannel.isConnected()) {
                    sendDevDataByWan(mMideaDevice.getDeviceID(), data, new MideaDataCallback<byte[]>() {
                        @Override
                        public void onComplete(byte[] data) {
                            // The reply bytes count only if the device pool can parse them into
                            // the cached state. The callback then receives the state object
                            // re-read from the pool, not the raw bytes.
                            if (DevicePoolManager.getInstance().updateDeviceState(mMideaDevice.getDeviceSN(), data)) {
                                MideaDeviceState deviceState = DevicePoolManager.getInstance().getDeviceStateBySN(mMideaDevice.getDeviceSN());
                                if (deviceState != null) {
                                    callback.onComplete(deviceState);
                                    return;
                                }
                            }

                            // This is reached when parsing fails, or when the state is still
                            // missing after a reported update.
                            MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.TransportErrorCode.CODE_STATE_RESULT_DECODE_FAILED, "Protocol resole failed!", null);
                            LogUtils.e("Parse device response protocol failed: " + errorMessage.toString());
                            callback.onError(errorMessage);
                        }

                        @Override
                        public void onError(MideaErrorMessage errMsg) {
                            callback.onError(errMsg);
                        }
                    });
                } else {
                    // This LAN branch mirrors the WAN branch above, so a change to reply handling
                    // must be made in both anonymous callbacks.
                    sendDevDataByLan(mMideaDevice.getDeviceID(), data, new MideaDataCallback<byte[]>() {
                        @Override
                        public void onComplete(byte[] data) {
                            if (DevicePoolManager.getInstance().updateDeviceState(mMideaDevice.getDeviceSN(), data)) {
                                MideaDeviceState deviceState = DevicePoolManager.getInstance().getDeviceStateBySN(mMideaDevice.getDeviceSN());
                                if (deviceState != null) {
                                    callback.onComplete(deviceState);
                                    return;
                                }
                            }

                            MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.TransportErrorCode.CODE_STATE_RESULT_DECODE_FAILED, "Protocol resole failed!", null);
                            LogUtils.e("Parse device response protocol failed: " + errorMessage.toString());
                            callback.onError(errorMessage);
                        }

                        @Override
                        public void onError(MideaErrorMessage errMsg) {
                            callback.onError(errMsg);
                        }
                    });
                }
            }
        }
    }


    /**
     * A control needs a cached base state. If none is cached, a full query runs first to fill the
     * cache, and the control task is submitted only after the query succeeds.
     */
    public void updateDeviceState(MideaDevice mideaDevice, Map<String, String> stateMap, MideaDataCallback<MideaDeviceState> callback) {
        MideaDeviceState devState = DevicePoolManager.getInstance().getDeviceStateBySN(mideaDevice.getDeviceSN());
        if (devState == null) {
            LogUtils.d("The current device status is null before control. try query status");
            // This passes true so the device is actually queried. Passing false would just return
            // the empty cache.
            queryDeviceState(mideaDevice, true, null, new MideaDataCallback<MideaDeviceState>() {
                @Override
                public void onComplete(MideaDeviceState data) {

                    LogUtils.d("The current device status is null before control. try query status success");
                    // The control task re-reads the cache on the executor. If the query's reply
                    // did not leave a state there, the task reports the no-cache-state error.
                    SendStateTask task = new SendStateTask(mideaDevice, false, stateMap, callback);
                    mExecutor.execute(task);
                }

                @Override
                public void onError(MideaErrorMessage errMsg) {
                    LogUtils.d("The current device status is null before control. try query status failed");
                    // A failed pre-query is passed through as-is, and no control command is sent.
                    callback.onError(errMsg);
                }
            });

        } else {
            LogUtils.d("The current device status is not null before control.");
            SendStateTask task = new SendStateTask(mideaDevice, false, stateMap, callback);
            mExecutor.execute(task);
        }
    }

    /**
     * Local scanning is stopped and heartbeats are turned off on the channel before the upgrade
     * request is sent. Nothing shown here turns either back on.
     */
    public void sendUpdateCommand(final MideaDevice mideaDevice, int binLength, int ip, MideaDataCallback<byte[]> callback) {
        DeviceChannel deviceChannel = DevicePoolManager.getInstance().getDeviceChannelBySN(mideaDevice.getDeviceSN());
        //停止搜索设备
        DeviceBroadcastManager.getInstance().stopScanDevice();
        //封装请求参数
        OTAUpdateRequest commandRequest = new OTAUpdateRequest();
        // The ip and binLength values are packed into the request body by toBytes.
        commandRequest.setip(ip);
        commandRequest.setLength(binLength);
        TransportRequest request = new TransportRequest(mideaDevice.getDeviceID(), Command.WifiCommand.UPGRADE_WIFI_FIRMWARE_REQUEST, Command.WifiCommand.UPGRADE_WIFI_FIRMWARE_RESPONSE, commandRequest.toBytes());
        // This request waits for the upgrade response command and does not treat the send alone as
        // success.
        request.setNeedResponse(true);
        deviceChannel.setHeartBeatEnable(false);
        request.setDeviceChannel(deviceChannel);
        request.setResultHandler(new DefaultDataHandler<>(DataTransportResult.class));
        request.submit(null, new TransportCallback() {
            @Override
            protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                int code = response.getCode();
                // A response code of 0 hands back only the data payload of the transport result.
                // Other codes are mapped through the error helper with type 2, the same as the LAN
                // data path.
                if (code == 0) {
                    DataTransportResult result = (DataTransportResult) response.getResult();
                    callback.onComplete(result.getData());
                } else {
                    MideaErrorMessage err = ErrorHelper.getTransportErr(2, response);
                    callback.onError(err);
                }
            }
        });

    }

    /**
     * With queryFlag false, no command is sent; the callback gets whatever state is cached, which
     * may be null. Both branches run on the shared executor, so the callback never fires on the
     * caller's thread from here.
     */
    public void queryDeviceState(MideaDevice mideaDevice, boolean queryFlag, final Map<String, String> queryMap, MideaDataCallback<MideaDeviceState> callback) {
        if (queryFlag) {
            SendStateTask task = new SendStateTask(mideaDevice, true, queryMap, callback);
            mExecutor.execute(task);
        } else {
            mExecutor.execute(new Runnable() {
                public void run() {
                    MideaDeviceState mDeviceState = DevicePoolManager.getInstance().getDeviceStateBySN(mideaDevice.getDeviceSN());
                    callback.onComplete(mDeviceState);
                }
            });
        }
    }

    /**
     * The LAN channel must already exist under this device ID. The reply body comes from the
     * transport result's data field.
     */
    private void sendDevDataByLan(String deviceID, byte[] bodyData, final MideaDataCallback<byte[]> callback) {
        LogUtils.i("Send device " + deviceID + " data by lan: " + Util.bytesToHexString(bodyData));
        DeviceChannel deviceChannel = DevicePoolManager.getInstance().getDeviceChannelByID(deviceID);
        // 构造请求
        TransportRequest request = new TransportRequest(deviceChannel.getDeviceID(), Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT, Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE, bodyData);
        request.setDeviceChannel(deviceChannel);
        request.setResultHandler(new DefaultDataHandler<>(DataTransportResult.class));
        request.submit(null, new TransportCallback(){
            @Override
            protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                int code = response.getCode();
                if (code == 0) {
                    DataTransportResult result = (DataTransportResult) response.getResult();
                    callback.onComplete(result.getData());
                } else {
                    MideaErrorMessage err = ErrorHelper.getTransportErr(2,response);
                    callback.onError(err);
                }
            }
        });
    }

    /**
     * The body is wrapped in a datagram, converted to a decimal string, AES-128 encrypted with the
     * SDK data key and posted. The reply reverses these steps.
     */
    private void sendDevDataByWan(String deviceID, byte[] bodyData, final MideaDataCallback<byte[]> callback) {
        WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(bodyData, Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT, WifiDatagram.createMessageID(), deviceID, false, false);
        // buildDatagram returning null is reported at once through the callback, and no HTTP
        // request is made.
        if (wifiDatagram != null) {
            // The wrapper for the transparent host MideaSDK reports now, so a host set after this
            // class loaded is used.
            final MideaHttpRequestWrapper wrapper = HttpReqWrapperFactory.getInstance().getReqWrapper(
                    HttpReqWrapperFactory.ServerType.Type_MAS, mSDK.getIotTransparentHost());
            // 构造请求package
            final MideaHttpJsonRequest request = wrapper.getJsonRequest(ServerUrls
                    .URL_APPLIANCE_TRANSPARENT_SEND);
            // 构造body
            final MideaHttpJsonBody body = wrapper.getBaseBody();
            // The form has two fields: the device ID as "applianceCode" and the encrypted datagram
            // as "order".
            body.addValue("applianceCode", deviceID);
            String sendData = SecurityUtils.encodeAES128(Util.bytesToDecString(wifiDatagram.toBytes()), mSDK.getDataKey());
            body.addValue("order", sendData);
            // Only the connect timeout is set here, at 10 seconds.
            request.setConnectTimeout(10, TimeUnit.SECONDS);
            request.setBodyJson(body);
            // 发送请求
            request.getBodyJson().toString();
            request.submitPost(null, new MideaDataCallback<MideaResponseBody>(){

                @Override
                public void onComplete(MideaResponseBody data) {
                    Log.d("xxxxx",request.toString()+"\r\n返回结果"+data.toString());
                    // A server code other than 0 is reported with 30000 added. For example, server
                    // code 5 reaches the caller as 30005 with the server's message.
                    if (data.getCode() == 0) {
                        String result = data.getValue("reply", null);
                        // The "reply" value is decrypted with the same data key, then read back
                        // from a decimal string into bytes before the datagram is parsed.
                        byte[] resultData = Util.decStringToBytes(SecurityUtils.decodeAES128(result, mSDK.getDataKey()));
                        LogUtils.i("Send data by wan success: " + Util.bytesToHexString(resultData));
                        WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(resultData);
                        if (wifiDatagram == null) {
                            // A reply that does not parse as a datagram is reported with 20000
                            // added to the result-illegal code.
                            int code = ErrorCode.TransportErrorCode.CODE_RESULT_ILLEGAL + 20000;
                            MideaErrorMessage errorMessage = new MideaErrorMessage(code, "MideaDevice protocol illegal!", null);
                            LogUtils.e("Send data by wan failed,device response protocol illegal: "+ data);
                            callback.onError(errorMessage);
                        } else {
                            // Only the datagram body reaches the caller. The envelope fields are
                            // dropped.
                            byte[] devData = wifiDatagram.getBody();
                            callback.onComplete(devData);
                        }
                    } else {
                        int code = data.getCode() + 30000;
                        MideaErrorMessage errorMessage = new MideaErrorMessage(code, data.getMessage());
                        callback.onError(errorMessage);
                    }
                }

                @Override
                public void onError(MideaErrorMessage errMsg) {
                    // A transport-level failure keeps its message, and 3000 is added to its code.
                    // For example, error 12 becomes 3012.
                    int code = errMsg.getErrorCode() + 3000;
                    MideaErrorMessage errorMessage = new MideaErrorMessage(code, errMsg.getErrorMessage());
                    callback.onError(errorMessage);
                }
            });
        } else {
            // A datagram that could not be built is reported with 2020000 added to the
            // protocol-illegal code.
            int code = ErrorCode.TransportErrorCode.CODE_PROTOCOL_ILLEGAL + 2020000;
            MideaErrorMessage errorMessage = new MideaErrorMessage(code, "Data illegal", null);
            LogUtils.e("Send data by wan failed,device response protocol illegal: " + bodyData);
            callback.onError(errorMessage);
        }
    }
}
