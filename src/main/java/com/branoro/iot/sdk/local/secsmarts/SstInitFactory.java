package com.branoro.iot.sdk.local.secsmarts;

import android.text.TextUtils;

import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstDeviceManager;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstKeyManager;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstWifiInfo;

import org.json.JSONException;

/**
 * Initial factory use for setting parameters of lan tcp connect
 */
public class SstInitFactory {

    private static volatile SstInitFactory sInitFactory = null;
    private SstDeviceManager mDeviceManager;

    /**
     * Double-checked lazy singleton. The volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static SstInitFactory getInstance() {
        if (sInitFactory == null) {
            synchronized (SstInitFactory.class) {
                if (sInitFactory == null) {
                    sInitFactory = new SstInitFactory();
                }
            }
        }
        return sInitFactory;
    }

    private SstInitFactory() {
        mDeviceManager = SstDeviceManager.getInstance();
    }

    /**
     * 设置设备id和设备SN
     *
     * @param deviceId deviceId
     * @param sn       sn
     */
    public void setDeviceIDAndSn(String deviceId, String sn) {
        // Errors are only printed, so a bad id or sn fails silently here.
        try {
            setSessionIdAndDeviceIdAndSn(deviceId, sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * * 设置设备id和设备SN
     * @param deviceId  deviceId
     * @param sn sn
     * @throws SstException SstException
     * @throws JSONException JSONException
     */
    private void setSessionIdAndDeviceIdAndSn(String deviceId, String sn)
            throws SstException, JSONException {
        // A null or empty sn or id is skipped without error, unlike setDeviceIdMacIpSn, which
        // throws.
        if (sn == null || sn.isEmpty()) {
            return;
        }
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        mDeviceManager.setSnAndDeviceId(sn, deviceId);
    }

    /**
     * 设置设备连接wifi ssid和密码
     *
     * @param ssid     ssid
     * @param password password
     */
    public void setSSIDAndPassword(String ssid, String password) {

        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("Invalid ssid");
        }
        // A missing password becomes an empty string so open networks are accepted. The ssid, by
        // contrast, is required.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        SstKeyManager.getInstance().setWifi(new SstWifiInfo(ssid, password));
    }

    /**
     * * 设置设备参数 deviceId mac ip sn
     *
     * @param deviceId deviceId
     * @param mac      mac
     * @param ip       ip
     * @param sn       sn
     */
    public void setDeviceIdMacIpSn(String deviceId, String mac, String ip, String sn)
            throws SstException {
        //参数有一个为空，抛出异常
        if (deviceId == null || mac == null || ip == null || sn == null || "".equals(deviceId)
                || "".equals(mac) || "".equals(ip) || "".equals(sn)) {
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        }

        mDeviceManager.setDeviceIdMacIpSn(deviceId, mac, ip, sn);
    }

    /**
     * 设置设备状态
     *
     * @param sn     sn
     * @param status status
     */
    public void setDeviceStatusBySn(String sn, int status) throws SstException {
        // No argument checks here. Validation, if any, is left to the device manager.
        mDeviceManager.setDeviceStatusSn(sn, status);
    }

    /**
     * 根据sn和ip移除设备
     *
     * @param sn sn
     * @param ip ip
     */
    public void removeDeviceBySnAndIp(String sn, String ip) {
        mDeviceManager.removeDeviceBySnAndIp(sn, ip);
    }
}
