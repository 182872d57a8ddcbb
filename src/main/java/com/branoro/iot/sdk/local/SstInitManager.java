/*
 * Forwards device identity, Wi-Fi credentials, per-device status and an HTTP adapter to the
 * SstInitFactory and SstKeyManager singletons. Each call is wrapped in a catch, so the failure it
 * expects is printed or dropped instead of thrown. Only setSstTcpStatus reports the outcome, as a
 * boolean. The class keeps no state of its own beyond its lazily built shared instance.
 */
package com.branoro.iot.sdk.local;

import android.text.TextUtils;

import com.branoro.iot.sdk.local.secsmarts.SstHttpAdapter;
import com.branoro.iot.sdk.local.secsmarts.SstInitFactory;
import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstKeyManager;

/**
 * SST安全接口管理器。
 */
public class SstInitManager {

    public static volatile SstInitManager sSstInitManager = null;

    private SstInitManager() {

    }

    public static SstInitManager getInstance() {
        // Double-checked locking: the first check avoids taking the lock once the instance exists,
        // and the second check stops two threads that both saw null from building two instances.
        // The field being volatile keeps other threads from seeing a half-built object.
        if (sSstInitManager == null) {
            synchronized (SstInitManager.class) {
                if (sSstInitManager == null) {
                    sSstInitManager = new SstInitManager();
                }
            }
        }
        return sSstInitManager;
    }

    /**
     * 设置设备的deviceID和SN
     *
     * @param deviceID 设备的deviceID
     * @param sn 设备的sn
     */
    public void initDeviceIDAndSn(String deviceID,String sn) {
        try {
            SstInitFactory.getInstance().setDeviceIDAndSn(deviceID,sn);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化wifi的ssid和password
     * @param ssid
     * @param pwd
     */
    public void initWifiInfo(String ssid,String pwd) {
        try {
            SstInitFactory.getInstance().setSSIDAndPassword(ssid,pwd);
        }catch (IllegalArgumentException e) {

        }

    }

    /**
     * 初始化设备的deviceID、MAC地址、IP和SN，MAC为空时忽略
     *
     * @param mac macAddress
     */
    public void initDeviceIdMacIp(String deviceID, String mac, String ip, String sn) {
        // A null or empty MAC skips the SST call altogether. DeviceBroadcastManager calls this
        // once per parsed scan reply, so replies without a MAC register nothing.
        if (TextUtils.isEmpty(mac)) {
            return;
        }

        try {
            SstInitFactory.getInstance().setDeviceIdMacIpSn(deviceID,mac,ip,sn);
        }catch (SstException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param sn 设备sn
     * @param status 状态
     */
    public boolean setSstTcpStatus(String sn, int status) {
        try {
            SstInitFactory.getInstance().setDeviceStatusBySn(sn,status);
            // True only when setDeviceStatusBySn returns without throwing SstException.
            return true;
        }catch (SstException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setSstAdapter(SstHttpAdapter adapter) {
        SstKeyManager.getInstance().setSstHttpAdapter(adapter);
    }


}
