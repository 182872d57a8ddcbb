/*
 * Implements the SDK's device manager by gathering singleton collaborators at construction and
 * passing each public call on to one of them: the config adapter for provisioning, the device pool
 * for stored devices and state, and the transport helper for traffic to a device. Control, query
 * and send calls first look the device up in the pool and report problems through the callback
 * instead of throwing. The class also receives LAN broadcast results and fans them out to
 * registered scan listeners. It answers HTTP requests for the protocol and secure-transport layers
 * with blocking POSTs to the IoT common host. init() must have run, as the constructor ensures,
 * before any of those HTTP methods are used.
 */
package com.branoro.iot.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaDeviceManager;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.cloud.HttpReqWrapperFactory;
import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpRequestWrapper;
import com.branoro.iot.sdk.cloud.MideaResponseBody;
import com.branoro.iot.sdk.common.ErrorCode;
import com.branoro.iot.sdk.common.ServerUrls;
import com.branoro.iot.sdk.common.http.HttpResponse;
import com.branoro.iot.sdk.common.task.SETask;
import com.branoro.iot.sdk.common.task.SETaskCallback;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigAdapter;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.task.ScanLanDeviceTask;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.listener.IDeviceStatusChangeListener;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;
import com.branoro.iot.sdk.local.secsmarts.SstHttpAdapter;
import com.branoro.iot.sdk.protocol.ProtocolControlManager;
import com.branoro.iot.sdk.protocol.ProtocolHttpAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Hands itself to ProtocolControlManager and SstInitManager in init(), so those components call
 * back into getLastVersion, getLocalLuaPath and getDeviceCloudToken; it registers with
 * DeviceBroadcastManager only while scan listeners exist.
 */
public class MideaDeviceManagerImpl implements MideaDeviceManager, DeviceBroadcastManager.DeviceBroadcastReceiver,
        ProtocolHttpAdapter, SstHttpAdapter {

    /**
     * Taken from the SDK at construction and passed to the helpers' init calls and to each LAN
     * scan task.
     */
    private Context mContext;
    /**
     * Null until init() runs, and replaced whenever init() is called again; getLastVersion and
     * getDeviceCloudToken build their requests from it.
     */
    private MideaHttpRequestWrapper mRequestWrapper;

    private final MideaSDK mSDK;
    private final DeviceConfigAdapter mConfigAdapter;
    private final DataTransportHelper mTransportHelper;
    private final DevicePoolManager mDevicePoolManager;
    private final ProtocolControlManager mProtocolControlManager;
    /**
     * A copy-on-write set, so onReceiveDevice iterates a snapshot: listeners may be added or
     * removed during a dispatch without a ConcurrentModificationException, and adding the same
     * listener twice keeps one entry.
     */
    private final Set<MideaDataCallback<DeviceScanResult>> mDeviceScanListenerSet
            = new CopyOnWriteArraySet<>();

    /**
     * The singleton fields are assigned before init() because init() reads mContext and the
     * helpers; calling init() first would use null fields.
     */
    MideaDeviceManagerImpl() {
        mSDK = MideaSDK.getInstance();
        mContext = mSDK.getContext();
        mTransportHelper = DataTransportHelper.getInstance();
        mDevicePoolManager = DevicePoolManager.getInstance();
        mProtocolControlManager = ProtocolControlManager.getInstance();
        mConfigAdapter = DeviceConfigAdapter.getInstance();
        init();
    }

    /**
     * Public and repeatable: a second call re-runs every helper's init, reads the SDK's data key
     * again at that moment, and builds a new request wrapper.
     */
    public void init() {
        mTransportHelper.init(mContext);
        mDevicePoolManager.init(mContext);
        // Passes this instance as the HTTP adapter the protocol manager uses for version lookups
        // and the local Lua path.
        mProtocolControlManager.init(mContext, this);
        mProtocolControlManager.setDataKey(MideaSDK.getInstance().getDataKey());
        // Requests go to the MAS server type at the SDK's IoT common host.
        mRequestWrapper = HttpReqWrapperFactory.getInstance().getReqWrapper(
                HttpReqWrapperFactory.ServerType.Type_MAS,
                mSDK.getIotCommonHost());
        SstInitManager.getInstance().setSstAdapter(this);
    }

    @Override
    public void startConfigureDevice(DeviceConfigParams params, ConfigType type,
                                     MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        mConfigAdapter.start(type, params, callback);
    }

    /**
     * Synchronized on this manager, as stopConfigureDevice is, so a resume and a stop cannot run
     * inside each other's adapter call.
     */
    @Override
    public synchronized void resumeConfigureDevice() {
        mConfigAdapter.resume();
    }

    @Override
    public synchronized void stopConfigureDevice() {
        mConfigAdapter.stop();
    }

    /**
     * Get config type by qr code info.If the qr code from Midea device,
     * we will give the detail configure type to which MSmartSDK can using it
     * to the next step
     */
    @Override
    public ConfigType getConfigureTypeByQRCode(String qrCode) {
        // The config adapter alone decides the type; this method adds no parsing of the QR text.
        return mConfigAdapter.getQrCodeConfigType(qrCode);
    }

    @Override
    public ConfigType getConfigType() {
        return mConfigAdapter.getConfigType();
    }

    @Override
    public boolean isConfigWaiting() {
        return mConfigAdapter.isWaiting();
    }

    @Override
    public boolean isConfigStopped() {
        return mConfigAdapter.isStopped();
    }

    @Override
    public void startScanLanDevice(int time, final MideaDataCallback<List<DeviceScanResult>> callback) {
        // A new task is built per call; the meaning and unit of time are left to
        // ScanLanDeviceTask.setTimeout.
        ScanLanDeviceTask scanTask = new ScanLanDeviceTask(mContext);
        scanTask.setTimeout(time);
        final SETask<List<DeviceScanResult>> task = new SETask<>(scanTask);
        task.submit(new SETaskCallback<List<DeviceScanResult>>() {
            @Override
            public void onComplete(List<DeviceScanResult> result) {
                callback.onComplete(result);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The throwable is dropped and onError receives null, so callers must cope with a
                // null error message.
                callback.onError(null);
            }
        });
    }

    @Override
    public void onReceiveDevice(final DeviceScanResult scanResultDevice) {
        // Every registered listener receives the same result object, in the set's insertion order.
        for (MideaDataCallback<DeviceScanResult> mideaDataCallback : mDeviceScanListenerSet) {
            mideaDataCallback.onComplete(scanResultDevice);
        }
    }

    @Override
    public void registerDeviceScanListener(MideaDataCallback<DeviceScanResult> listener) {
        mDeviceScanListenerSet.add(listener);
        // After add the set always holds at least one entry, so the receiver is registered on
        // every call.
        if (mDeviceScanListenerSet.size() > 0) {
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiver(this);
        }
    }

    @Override
    public void removeDeviceScanListener(MideaDataCallback<DeviceScanResult> listener) {
        mDeviceScanListenerSet.remove(listener);
        // The receiver is removed only once the last listener is gone; removing from an already
        // empty set also triggers the removal.
        if (mDeviceScanListenerSet.size() == 0) {
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(this);
        }
    }

    @Override
    public void controlDeviceState(String messageId, String deviceID,
                                   Map<String, String> stateMap, final MideaDataCallback<MideaDeviceState> callback) {
        // messageId is not used here; the device must already be in the pool, otherwise the
        // callback gets CODE_DEVICE_NOT_EXISTS.
        MideaDevice mideaDevice = mDevicePoolManager.getDeviceByID(deviceID);
        if (mideaDevice == null) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        // A device counts as offline only when neither LAN nor WAN reports it online; either one
        // alone lets the command go ahead.
        if (!mideaDevice.isLanOnline() && !mideaDevice.isWanOnline()) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }
        mTransportHelper.updateDeviceState(mideaDevice, stateMap, callback);
    }

    @Override
    public void queryDeviceState(String messageId, String deviceID, boolean queryFlag, final MideaDataCallback<MideaDeviceState> callback) {
        LogUtils.d("--->queryDeviceState deviceID:" + deviceID + " queryFlag:" + queryFlag);
        MideaDevice mideaDevice = mDevicePoolManager.getDeviceByID(deviceID);
        if (mideaDevice == null) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        if (!mideaDevice.isLanOnline() && !mideaDevice.isWanOnline()) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }
        // Same checks as controlDeviceState; this overload passes a null query map, leaving the
        // query contents to queryFlag and the transport helper.
        mTransportHelper.queryDeviceState(mideaDevice, queryFlag, null, callback);
    }

    @Override
    public void queryDeviceState(String messageId, String deviceID, boolean queryFlag,
                                 Map<String, String> queryMap, final MideaDataCallback<MideaDeviceState> callback) {
        LogUtils.d("--->queryDeviceState deviceID:" + deviceID + " queryMap:" + queryMap.toString());
        MideaDevice mideaDevice = mDevicePoolManager.getDeviceByID(deviceID);
        if (mideaDevice == null) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        if (!mideaDevice.isLanOnline() && !mideaDevice.isWanOnline()) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }
        // Unlike the overload above, this one forwards the caller's query map to the transport
        // helper.
        mTransportHelper.queryDeviceState(mideaDevice, queryFlag, queryMap, callback);
    }

    @Override
    public void sendUpdateCommand(String SN, int binLength, int ip, final MideaDataCallback<byte[]> callback) {
        // This lookup is by serial number, not device ID, so the device must already have a known
        // SN in the pool.
        MideaDevice mideaDevice = mDevicePoolManager.getDeviceBySN(SN);
        if (mideaDevice == null) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        if (!mideaDevice.isLanOnline() && !mideaDevice.isWanOnline()) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_OFFLINE), "MideaDevice offline"));
            return;
        }
        mTransportHelper.sendUpdateCommand(mideaDevice, binLength, ip, callback);
    }

    @Override
    public void sendDeviceData(String deviceID, byte[] data, final MideaDataCallback<byte[]> callback) {
        // Only the device's existence is checked; unlike control and query, no online check is
        // made before sending the raw bytes.
        MideaDevice mideaDevice = mDevicePoolManager.getDeviceByID(deviceID);
        if (mideaDevice == null) {
            callback.onError(new MideaErrorMessage(ErrorCode.getErrCode(ErrorCode.BusinessCode.OTHER,
                    ErrorCode.SrcCode.SRC_SDK, ErrorCode.LocalErrorCode.CODE_DEVICE_NOT_EXISTS), "MideaDevice not added"));
            return;
        }
        mTransportHelper.sendDevData(mideaDevice, data, callback);
    }

    @Override
    public void updateDeviceState(String devID, byte[] data) {
        // Any throwable from applying the data is caught and printed, so the caller of this
        // adapter method never sees the failure.
        try {
            mDevicePoolManager.updateDeviceStateByID(devID, data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void updateDeviceWanOnlineState(String devID, boolean online) {
        mDevicePoolManager.updateDeviceWanOnlineByID(devID, online);
    }

    @Override
    public void updateDeviceID(String devSN, String devID) {
        // Links a serial number to its cloud-assigned ID in the pool; ID-based lookups for that
        // device depend on it.
        mDevicePoolManager.updateDeviceIDBySN(devSN, devID);
    }

    @Override
    public void addDevice(MideaDevice mideaDevice) {
        mDevicePoolManager.addDevice(mideaDevice);
    }

    @Override
    public void registerDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener) {
        mDevicePoolManager.registerDeStChangeListener(deviceStatusChangeListener);
    }

    @Override
    public void removeDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener) {
        mDevicePoolManager.removeDeStChangeListener(deviceStatusChangeListener);
    }

    @Override
    public MideaDevice getDevice(String devID) {
        return mDevicePoolManager.getDeviceByID(devID);
    }

    @Override
    public List<MideaDevice> getAllDevice() {
        return mDevicePoolManager.getAllDevice();
    }

    @Override
    public MideaDeviceState getDeviceState(String devID) {
        return mDevicePoolManager.getDeviceStateByID(devID);
    }

    @Override
    public void deleteDevice(String devID) {
        mDevicePoolManager.removeDeviceByID(devID);
    }

    @Override
    public void clearDevice() {
        mDevicePoolManager.removeAllDevice();
    }

    @Override
    public LastVersion getLastVersion(String mfCode, String devType, String devModel,
                                      String devSN, String version) {
        MideaHttpJsonRequest request = mRequestWrapper.getJsonRequest(ServerUrls.URL_APPLIANCE_PROTOCOL_LUA_GET);
        // The connect timeout is fixed at 6 seconds for this lookup.
        request.setConnectTimeout(6, TimeUnit.SECONDS);

        MideaHttpJsonBody requestBody = mRequestWrapper.getBaseBody();

        requestBody.addValue("iotAppId", mSDK.getAppId());
        requestBody.addValue("applianceMFCode", mfCode);
        // The type is sent as a hex literal, e.g. devType "AC" becomes "0xAC", so callers pass it
        // without a prefix.
        requestBody.addValue("applianceType", "0x" + devType);
        requestBody.addValue("modelNumber", devModel);
        requestBody.addValue("applianceSn", devSN);
        requestBody.addValue("version", version);

        request.setBodyJson(requestBody);

        // The response is read straight away, so this method blocks the calling thread until the
        // POST completes.
        HttpResponse response = request.submitPost(null, null).getResponse();

        // Null is returned when the HTTP status is not 200, the body code is not 0, or the url or
        // fileName is empty.
        if (response.getCode() == 200) {
            MideaResponseBody responseBody = (MideaResponseBody) response.getBody();
            if (responseBody.getCode() == 0) {
                /* 取回版本号 VERSION */
                String newVersion = responseBody.getValue("version", version);
                /* 设备协议下载地址 URL */
                String fileUrl = responseBody.getValue("url", null);
                /* 设备协议文件名称 NAME */
                String fileName = responseBody.getValue("fileName", null);
                /* 设备协议MD5校验值 */
                String md5 = responseBody.getValue("md5", null);
                // Example: a reply with url and fileName but no version or md5 yields a
                // LastVersion carrying the caller's version and a null md5.
                if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileName)) {
                    return new LastVersion(newVersion, fileUrl, fileName, md5);
                }
            }
        }
        return null;
    }

    /**
     * 获取安全传输所需要的Token
     *
     * @param udpID udpID
     * @return tokenList,可能获取到多个KEY和Token
     */
    @Override
    public List<SstToken> getDeviceCloudToken(String udpID) throws Exception {
        // Exceptions from the request are not caught here; they reach the caller through the
        // declared throws clause.
        MideaHttpJsonRequest request = mRequestWrapper.getJsonRequest(ServerUrls.URL_IOT_SECURE_GET_TOKEN);

        MideaHttpJsonBody requestBody = mRequestWrapper.getBaseBody();
        requestBody.addValue("udpid", udpID);

        request.setBodyJson(requestBody);
        HttpResponse response = request.submitPost(null, null).getResponse();

        // Stays empty, not null, when the status is not 200 or the body code is not 0.
        List<SstToken> resultList = new ArrayList<>();

        if (response.getCode() == 200) {
            MideaResponseBody responseBody = (MideaResponseBody) response.getBody();
            if (responseBody.getCode() == 0) {
                List<MideaHttpJsonBody> tokenList = responseBody.getObjectArray("tokenlist");
                for (MideaHttpJsonBody content : tokenList) {
                    SstToken token = new SstToken();
                    // When an entry has no udpId, the requested udpID is used instead.
                    token.udpId = content.getValue("udpId", udpID);
                    token.key = content.getValue("key", null);
                    token.token = content.getValue("token", null);
                    // Only the udpId is logged; the key and token are kept out of the log.
                    LogUtils.d("---> Got token for udpId:" + token.udpId);
                    resultList.add(token);
                }
            }
        }
        return resultList;
    }

    @Override
    public String getLocalLuaPath() {
        // Passed through from the protocol manager, which uses this same adapter to look up
        // protocol file versions.
        return mProtocolControlManager.getLocalLuaPath();
    }
}
