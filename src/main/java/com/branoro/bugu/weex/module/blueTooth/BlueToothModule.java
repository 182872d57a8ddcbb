/*
 * Exposes Bluetooth operations to Weex JavaScript pages through the singleton BluetoothManager.
 * Each @JSMethod parses its JSON params string, pulls the keys it needs and calls the manager.
 * Results go back in two ways: a direct JSCallback for the status query and a successful connect,
 * or the global "receiveMessageFromApp" event carrying a messageType and a messageBody map for
 * scan results, scan stop and connection loss. When params is not valid JSON or lacks a key, the
 * JSONException is only printed and the page receives nothing.
 */
package com.branoro.bugu.weex.module.blueTooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.branoro.baselib.utils.ConvertUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 蓝牙模块
 */
public class BlueToothModule extends WXModule {

    private BluetoothManager.IReciverDataListener mListener;

    public BlueToothModule() {}

    @JSMethod
    public void getBlueStatus(String params, JSCallback callback, JSCallback callBackFailed) {
        BluetoothManager manager = BluetoothManager.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            if(manager.isBluetoothSupported()) {
                if (manager.isEnableBluetooth()) {
                    jsonObject.put("status", "1");
                } else {
                    jsonObject.put("status", "0");
                }
            }  else {
                jsonObject.put("status", "3");
            }

            callback.invoke(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure the same object, with whatever status was already put, gets
            // errorCode "-1" and goes to the failure callback.
            try {
                jsonObject.put("errorCode","-1");
            } catch (JSONException e1) {
                e.printStackTrace();
            }
            callBackFailed.invoke(jsonObject.toString());
        }
    }

    @JSMethod
    public void startBlueScan(String params, JSCallback callback, JSCallback callBackFailed) {
        BluetoothManager.getInstance();

        try {
            JSONObject jsonObject = new JSONObject(params);
            int time = jsonObject.getInt("duration");
            String serviceUid = jsonObject.getString("serviceUid");
            BluetoothManager.getInstance().startScanBluetoothList(serviceUid, time, new BluetoothManager.ScanCallback() {
                @Override
                public void onScanStart() {

                }

                @Override
                public void onScanFinish(String der, String chr) {
                    stopBlueScan(params,callback,callBackFailed);
                }

                @Override
                public void onScanFailed() {
                    stopBlueScan(params,callback,callBackFailed);
                }

                @Override
                public void onScanOpenBluetoothHint() {
                    stopBlueScan(params,callback,callBackFailed);
                }

                @Override
                public void onFindDevice(BluetoothDevice device) {
                    Map<String,Object> paramsMap = new HashMap<String ,Object>();
                    paramsMap.put("messageType","blueScanResult");
                    Map<String,Object> messageBody = new HashMap<String,Object>();
                    messageBody.put("name",device.getName());
                    messageBody.put("deviceKey",device.getAddress());
                    paramsMap.put("messageBody",messageBody);

                    // With no attached Weex instance the result is silently dropped.
                    if (mWXSDKInstance != null) {
                        mWXSDKInstance.fireGlobalEventCallback("receiveMessageFromApp",paramsMap);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void stopBlueScan(String params, JSCallback callback, JSCallback callBackFailed) {
        Map<String,Object> paramsMap = new HashMap<String ,Object>();
        paramsMap.put("messageType","blueScanStop");
        Map<String,Object> messageBody = new HashMap<String,Object>();
        paramsMap.put("messageBody",messageBody);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.fireGlobalEventCallback("receiveMessageFromApp",paramsMap);
        }
    }

    @JSMethod
    public void setupBlueConnection (String params, JSCallback callback, JSCallback callBackFailed) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String mac = jsonObject.getString("deviceKey");
            String serviceUUID = jsonObject.getString("service");
            String writeUUID = jsonObject.getString("writeCharacter");
            String readUUID = jsonObject.getString("readCharacter");
            BluetoothManager manager = BluetoothManager.getInstance();
            manager.connect(mWXSDKInstance.getContext(), mac, serviceUUID, writeUUID, readUUID,
                    new BluetoothManager.IConnectCallback() {
                        @Override
                        public void onStateChange(BluetoothGatt gatt, int status, int newStatus) {
                            // Only a successful transition into STATE_CONNECTED counts as success;
                            // every other state change, including a later disconnect, is reported
                            // as blueConnectionBreak for this MAC.
                            if (status == BluetoothGatt.GATT_SUCCESS && newStatus == BluetoothGatt.STATE_CONNECTED) {
                                callback.invoke("success");
                            } else {
                                Map<String, Object> paramsMap = new HashMap<String, Object>();
                                paramsMap.put("messageType", "blueConnectionBreak");
                                Map<String, Object> messageBody = new HashMap<String, Object>();
                                messageBody.put("deviceKey", mac);
                                paramsMap.put("messageBody", messageBody);

                                if (mWXSDKInstance != null) {
                                    mWXSDKInstance.fireGlobalEventCallback("receiveMessageFromApp", paramsMap);
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void writeBlueInfo(String params, JSCallback callback, JSCallback callBackFailed) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String mac = jsonObject.getString("deviceKey");
            String data = jsonObject.getString("data");
            BluetoothManager manager = BluetoothManager.getInstance();
            manager.writeData(mac, ConvertUtils.hexString2Bytes(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void disconnectBlueConnection(String params, JSCallback callback, JSCallback callBackFailed) {
        BluetoothManager manager = BluetoothManager.getInstance();

        manager.disConnect();
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();

    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }
}
