/*
 * Keeps the process-wide list of SstDevice records and finds, creates, updates and removes them by
 * IP or by SN. Each lookup and list change locks the list itself, because a synchronizedList does
 * not guard iteration. Updates that bring a new UDP key ID go through setDeviceUdpKeyId, which
 * asks SstKeyManager to fetch the token and K1 from the cloud. clearDevice drops the UDP key, the
 * counter and the replay ring, so the next key request negotiates again.
 */
package com.branoro.iot.sdk.local.secsmarts.keymanager;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.local.secsmarts.SstSocket;
import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.utils.SstUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * 局域网SST设备管理
 */
public class SstDeviceManager {
    /**
     * Created lazily; volatile lets the double-checked locking in getInstance publish a fully
     * built manager.
     */
    private static volatile SstDeviceManager sDeviceManager = null;
    private final List<SstDevice> mDeviceList = Collections.synchronizedList(new ArrayList<SstDevice>());

    /**
     * A UDP key ID equal to these sixteen bytes is treated as no ID.
     */
    private byte[] ZERO_UDPID = new byte[16];

    private SstDeviceManager() {}

    public static SstDeviceManager getInstance() {
        if (null == sDeviceManager) {
            synchronized (SstDeviceManager.class) {
                if(null == sDeviceManager) {
                    sDeviceManager = new SstDeviceManager();
                }
            }
        }
        return sDeviceManager;
    }

    public SstDevice getDeviceByIp(String ip) {
        if(TextUtils.isEmpty(ip)) {
            LogUtils.d("ip is null");
            return null;
        }

        synchronized (mDeviceList) {
            for(SstDevice device : mDeviceList) {
                // 设备的ip可能为空（根据sn设置的）
                if(device != null && device.getIp() != null && ip.equals(device.getIp())) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Returns the device already holding this IP, or adds one with only the IP set; the lookup and
     * the add are separate locked steps.
     */
    public SstDevice addDeviceByIp(String ip) {
        if(TextUtils.isEmpty(ip)) {
            LogUtils.d("Ip is null");
            return null;
        }

        SstDevice device = getDeviceByIp(ip);
        if(device != null) {
            return device;
        }

        device = new SstDevice();
        device.setIp(ip);
        addDevice(device);
        return device;
    }
    public SstDevice addDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            LogUtils.d("sn is null");
            return null;
        }

        SstDevice device = getDeviceBySn(sn);
        if (device != null) {
            return device;
        }

        device = new SstDevice();
        device.setSn(sn);
        addDevice(device);
        return device;
    }

    /**
     * State 1 first drops any device with this SN at the fixed default address, state 0 only logs,
     * and any other state throws before anything changes. The device for the SN is then found, or
     * created without an IP, and given the status.
     */
    public void setDeviceStatusSn(String sn, int state) throws SstException {
        LogUtils.d("sn:" + sn + " status:" + state);
        if(TextUtils.isEmpty(sn)) {
            throw new NullPointerException("Ip is null");
        }

        String defaultIP = "192.168.1.1";
        switch (state) {
            case 0:
                LogUtils.i("Set device status to " + state);
                break;
            case 1:
                LogUtils.i("Set device status to " + state);
                removeDeviceBySnAndIp(sn, defaultIP);
                break;
            default:
                throw new IllegalArgumentException("Unsupported device status");

        }
        SstDevice device = getDeviceBySn(sn);
        if(device == null) {
            device = addDeviceBySn(sn);
        }
        device.setStatus(state);
    }

    /**
     * Does nothing when DeviceId is empty. An unknown SN gets a new device holding only the SN,
     * and the ID derived from DeviceId then goes through setDeviceUdpKeyId, which may contact the
     * cloud.
     */
    public void setSnAndDeviceId(String sn, String DeviceId) throws SstException, JSONException {
        if (!TextUtils.isEmpty(DeviceId)) {
            SstDevice device = getDeviceBySn(sn);
            LogUtils.d("\u8bbe\u7f6edevice sn = " + sn + " deviceId:" + DeviceId);
            if (null == device) {
                LogUtils.d("device == null sn =" + sn);
                device = new SstDevice();
                device.setSn(sn);
                addDevice(device);
            }
            String udpKeyId = SstKeyManager.getInstance().deviceIdToUdpKeyId(DeviceId);
            setDeviceUdpKeyId(device, SstUtil.hexStringToBytes(udpKeyId));
        }
    }

    public void clearDevice(SstDevice device) {
        if(device == null) {
            LogUtils.d("device == null");
            return;
        }

        LogUtils.d("clearDevice ip:" + device.getIp());
        // The -1 survives setUdpCount's modulo, and nulling the key makes getKeyByUdpIpAndPort
        // negotiate again. Token, K1 and the R3 flag are kept.
        device.setUdpCount(-1);
        device.setUdpKey(null);
        device.resetUdpCountArray();
    }

    /**
     * Also drops the socket's TCP key; with a null device it returns before touching the socket.
     */
    public void clearDevice(SstDevice device, SstSocket socket) {
        if(device == null) {
            LogUtils.e("device == null");
            return;
        }

        LogUtils.d("clearDevice socket = " + socket);
        SstKeyManager.getInstance().clearTcpKeyBySocket(socket);
        clearDevice(device);
    }

    public void setDeviceUdpKeyId(SstDevice device, byte[] udpID) throws SstException {

        if(device == null) {
            LogUtils.d("device == null");
            return;
        }

        String newUdpKeyID = SstUtil.bytesToHexString(udpID);
        // An ID whose hex form is null, or one equal to ZERO_UDPID, clears the R3 flag, so later
        // agreements fall back to the default Wi-Fi info.
        if(newUdpKeyID!= null && !Arrays.equals(ZERO_UDPID, udpID)) {
            boolean goToGet = false;
            // A repeated ID triggers a fetch only while no token has been got. A new ID is stored
            // and always fetched. The fetch result is ignored.
            if(newUdpKeyID.equals(device.getUpdKeyID())) {
                if(!device.isGotR3()) {
                    goToGet = true;
                }
            } else {
                device.setUpdKeyID(newUdpKeyID);
                goToGet = true;
            }

            if(goToGet) {
                SstKeyManager.getInstance().getTokenAndK1FromCloud(device);
            }
        } else {
            device.setGotR3(false);
        }
    }
    private SstDevice getDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            LogUtils.d("sn is null");
            return null;
        }
        LogUtils.d("sstdbg", "getDeviceBySn sn:" + sn);
        synchronized (mDeviceList) {
            for (SstDevice device : mDeviceList) {
                // Returns the first device whose SN matches; devices added by IP alone have a null
                // SN and are skipped.
                if (device != null && device.getSn() != null && sn.equals(device.getSn())) {
                    return device;
                }
            }
        }

        return null;
    }

    /**
     * All four values must be non-empty. If no device has this IP, the first device holding this
     * SN is removed and a new one is made for the IP. The UDP key ID is rewritten only when the
     * MAC, IP or SN changed, and this path never fetches a token or clears the R3 flag.
     */
    public void setDeviceIdMacIpSn(String deviceId, String mac, String ip, String sn) throws SstException {
        if (deviceId == null || mac == null || ip == null || sn == null || "".equals(deviceId) || "".equals(mac) || "".equals(ip) || "".equals(sn)) {
            throw new IllegalArgumentException("Invalid deviceID mac or ip or sn");
        }

        SstDevice device = getInstance().getDeviceByIp(ip);
        if(device == null) {
            removeDeviceBySn(sn);
            device = getInstance().addDeviceByIp(ip);
        }
        if(!mac.equals(device.getMac()) || !ip.equals(device.getIp()) || !sn.equals(device.getSn())) {
            device.setMac(mac);
            device.setSn(sn);
            device.setIp(ip);

            device.setUpdKeyID(SstKeyManager.getInstance().deviceIdToUdpKeyId(deviceId));
        }
    }

    public void removeDeviceBySnAndIp(String sn, String ip) {
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(ip)) {
            LogUtils.d("sn \u6216\u8005 ip \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u79fb\u9664\u8bbe\u5907");
            return;
        }
        LogUtils.d("\u79fb\u9664\u8bbe\u5907 sn: " + sn + "ip: " + ip);

        synchronized (mDeviceList) {
            // Matches are gathered first and removed afterwards, because removing from the list
            // while iterating it would throw ConcurrentModificationException.
            List<SstDevice> toDelList = new ArrayList<>();
            for (SstDevice device : mDeviceList) {
                if (device != null && device.getSn() != null && sn.equals(device.getSn()) && ip.equals(device.getIp())) {
                    toDelList.add(device);
                }
            }
            mDeviceList.removeAll(toDelList);
        }
    }

    void removeDeviceBySn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            LogUtils.d("sn \u65e0\u6cd5\u79fb\u9664\u8bbe\u5907");
            return;
        }
        LogUtils.d("\u79fb\u9664\u8bbe\u5907 sn: " + sn);

        // Only the first device with this SN is removed.
        SstDevice device = getDeviceBySn(sn);
        if (device != null) {
            LogUtils.d("\u79fb\u9664\u8bbe\u5907 sn: " + device.getSn() + ", ip = " + device.getIp());
            synchronized (mDeviceList) {
                mDeviceList.remove(device);
            }
        }
    }

    /**
     * Appends with no duplicate check, so callers look up by IP or SN first.
     */
    void addDevice(SstDevice device) {
        if (device == null) {
            LogUtils.d("device is null, return");
            return;
        }

        synchronized (mDeviceList) {
            mDeviceList.add(device);
        }
    }
}
