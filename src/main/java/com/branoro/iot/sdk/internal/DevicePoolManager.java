/*
 * Keeps one shared registry of devices keyed by serial number, where each entry holds the device
 * object, its LAN channel and its last parsed state. A second map from device ID to serial lets
 * every by-ID method resolve to the serial first and then reuse the by-serial method. After init
 * starts LAN scanning, scan results for serials already added through addDevice create a channel
 * lazily and refresh its ID, SSID and address. Channel connect, fail and disconnect callbacks flip
 * the device's LAN-online flag and notify status listeners. Parsed protocol status is merged into
 * the per-device state, and release stops scanning and closes every channel.
 */
package com.branoro.iot.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.Command;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaDeviceState;
import com.branoro.iot.sdk.listener.IDeviceStatusChangeListener;
import com.branoro.iot.sdk.local.DeviceChannel;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;
import com.branoro.iot.sdk.protocol.ProtocolControlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设备池管理类
 * <p>
 *  维护的内容有
 *  1，设备列表
 *  2，设备ID映射
 *  3，设备通道列表
 *  4，设备状态
 *  5，设备状态订阅
 *
 */
public class DevicePoolManager {

    // 单例
    private static final DevicePoolManager sInstance = new DevicePoolManager();

    /**
     * Replaced with the argument on each init call.
     */
    private Context mContext;

    // 局域网设备信道监听
    private final DeviceChannel.LanDeviceChannelListener mLanDeviceChannelListener
            = new DeviceChannel.LanDeviceChannelListener() {

        // Only serials already in the pool are affected, and listeners fire only on an
        // offline-to-online change, so repeated connects stay silent. Listeners run while this
        // pool's monitor is held, so other threads calling the pool wait until they return.
        @Override
        public void onConnected(DeviceChannel lanDeviceChannel) {

            synchronized (DevicePoolManager.this) {
                LogUtils.i("MideaDevice connect: " + lanDeviceChannel.getDeviceID()
                        + "  sn:" + lanDeviceChannel.getDeviceSN() + "  ip: " + lanDeviceChannel.getDeviceIP());

                DeviceBean existDevice = mDeviceBeanMap.get(lanDeviceChannel.getDeviceSN());
                if (existDevice == null) {
                    return;
                }

                if (!existDevice.device.isLanOnline()) {
                    existDevice.device.setLanOnline(true);
                    for (IDeviceStatusChangeListener listener : mStatusChangeListeners) {
                        listener.onStatusChange(existDevice.device);
                    }
                }
            }
        }

        // Marks the device offline and notifies only if it was online, so a failure while already
        // offline produces no event.
        @Override
        public void onConnectFailed(DeviceChannel lanDeviceChannel, int errorCode) {

            synchronized (DevicePoolManager.this) {
                LogUtils.i("MideaDevice connect: " + lanDeviceChannel.getDeviceID() + "  sn:"
                        + lanDeviceChannel.getDeviceSN() + "  errorCode: " + errorCode);

                DeviceBean existDevice = mDeviceBeanMap.get(lanDeviceChannel.getDeviceSN());
                if (existDevice == null) {
                    return;
                }

                if (existDevice.device.isLanOnline()) {
                    existDevice.device.setLanOnline(false);
                    for (IDeviceStatusChangeListener listener : mStatusChangeListeners) {
                        listener.onStatusChange(existDevice.device);
                    }
                }
            }
        }

        // Uses the same rule as a failed connect: a single notification only on an
        // online-to-offline change.
        @Override
        public void onDisconnected(DeviceChannel lanDeviceChannel) {

            synchronized (DevicePoolManager.this) {
                LogUtils.i("MideaDevice disconnect: " + lanDeviceChannel.getDeviceID()
                        + "  sn:" + lanDeviceChannel.getDeviceSN() + "  ip: " + lanDeviceChannel.getDeviceIP());
                DeviceBean existDevice = mDeviceBeanMap.get(lanDeviceChannel.getDeviceSN());


                if (existDevice == null) {
                    return;
                }

                if (existDevice.device.isLanOnline()) {
                    existDevice.device.setLanOnline(false);
                    for (IDeviceStatusChangeListener listener : mStatusChangeListeners) {
                        listener.onStatusChange(existDevice.device);
                    }
                }

            }
        }
    };

    // 局域网设备信道数据接收
    private final DeviceChannel.LanDeviceChannelDataReceiver mLanDeviceChannelDataReceiver
            = new DeviceChannel.LanDeviceChannelDataReceiver() {
        // Datagrams from a channel whose serial is no longer in the pool are dropped before the
        // message type is examined.
        @Override
        public void onReceiveData(DeviceChannel lanDeviceChannel, WifiDatagram wifiDatagram) {

            synchronized (DevicePoolManager.this) {
                DeviceBean existDevice = mDeviceBeanMap.get(lanDeviceChannel.getDeviceSN());
                if (existDevice == null) {
                    return;
                }

                switch (wifiDatagram.getMsgType()) {
                    case Command.WifiCommand.COMMAND_DEVICE_STATE_REPORT:
                        wifiDatagram.getBody();
                        break;
                    case Command.WifiCommand.COMMAND_DEVICE_STATE_REPORT_NEED_RESPONSE:
                        wifiDatagram.getBody();
                        break;
                    default:
                        LogUtils.d("Others command not handled here!");
                        break;
                }

            }
        }
    };

    /**
     * Scan results for serials never added through addDevice are ignored. A channel is built on
     * the first sighting of a known serial, and both channel receivers are registered only at that
     * moment, so later scans reuse the same channel and registrations.
     */
    private final DeviceBroadcastManager.DeviceBroadcastReceiver mDeviceBroadcastReceiver
            = new DeviceBroadcastManager.DeviceBroadcastReceiver() {
        @Override
        public void onReceiveDevice(DeviceScanResult scanResultDevice) {

            synchronized (DevicePoolManager.this) {
                DeviceBean existDevice = mDeviceBeanMap.get(scanResultDevice.getDeviceSN());
                if (existDevice == null) {
                    return;
                }

                DeviceChannel deviceChannel = existDevice.deviceChannel;
                if (deviceChannel == null) {

                    // 创建设备通道
                    deviceChannel = new DeviceChannel(scanResultDevice.getDeviceSN(), scanResultDevice.getDeviceID());
                    existDevice.deviceChannel = deviceChannel;

                    // 注册局域网设备信道数据接收
                    deviceChannel.registerDeviceChannelDataReceiver(mLanDeviceChannelDataReceiver);
                    // 注册局域网设备信道监听
                    deviceChannel.registerDeviceChannelListener(mLanDeviceChannelListener);
                }

                // Only the channel's ID and the ID map change here, not the device object's ID.
                // The old ID key stays mapped until the device is removed. For example, if the
                // channel holds "A" and the scan reports "B", the map ends with both A and B
                // pointing to the serial.
                if (!scanResultDevice.getDeviceID().equals(deviceChannel.getDeviceID())) {
                    // DeviceID更新
                    deviceChannel.setDeviceID(scanResultDevice.getDeviceID());

                    // 更新ID映射
                    if (!scanResultDevice.getDeviceID().equals("0")) {
                        mDeviceIDSNMap.put(scanResultDevice.getDeviceID(), existDevice.device.getDeviceSN());
                    }
                }

                // SSID更新
                if (!TextUtils.isEmpty(scanResultDevice.getDeviceSSID()) &&
                        !scanResultDevice.getDeviceSSID().equalsIgnoreCase(existDevice.device.getDeviceSSID())) {
                    // An empty scanned SSID never clears the stored one, and a difference in
                    // letter case alone does not count as a change.
                    existDevice.device.setDeviceSSID(scanResultDevice.getDeviceSSID());
                }

                // 连接可扫描到的设备
                if (!deviceChannel.isConnected()) {
                    // A channel that is already connected keeps its current address even if the
                    // scan reports a different IP or port.
                    deviceChannel.updateIpAndPort(scanResultDevice.getDeviceIP(), scanResultDevice.getDevicePort());
                }
            }
        }
    };

    // 设备ID映射  Key:设备ID  Value:设备SN
    private final Map<String, String> mDeviceIDSNMap = new HashMap<>();

    /**
     * Primary store keyed by serial. An entry's channel stays null until the first scan sighting,
     * and its state stays null until the first successful parse.
     */
    private final Map<String, DeviceBean> mDeviceBeanMap = new HashMap<>();

    /**
     * Backed by a set, so registering the same listener twice still gives one notification per
     * event.
     */
    private Set<IDeviceStatusChangeListener> mStatusChangeListeners = new HashSet<>();

    /**
     * Eagerly created singleton; every caller shares the same maps and listeners.
     */
    public static DevicePoolManager getInstance() {
        return sInstance;
    }

    private DevicePoolManager() {
    }

    /**
     * Clears both maps, so devices must be added again after each init. The scan receiver is
     * registered before scanning starts.
     */
    public synchronized void init(Context context) {
        mContext = context;

        mDeviceIDSNMap.clear();
        mDeviceBeanMap.clear();

        DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiver(mDeviceBroadcastReceiver);
        DeviceBroadcastManager.getInstance().startScanDevice(context);

    }

    /**
     * After the scan receiver is removed and scanning stops, every channel is detached and closed
     * through removeAllDevice and all listeners are dropped. Nothing is tracked again until init
     * and addDevice are called.
     */
    public synchronized void release() {
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastReceiver);
        DeviceBroadcastManager.getInstance().stopScanDevice();

        removeAllDevice();

        mStatusChangeListeners.clear();
    }

    /**
     * Re-adding a serial replaces the device object but keeps the entry's existing channel and
     * parsed state.
     */
    public synchronized void addDevice(MideaDevice mideaDevice) {

        DeviceBean existDevice = mDeviceBeanMap.get(mideaDevice.getDeviceSN());
        if (existDevice == null) {
            existDevice = new DeviceBean();
            mDeviceBeanMap.put(mideaDevice.getDeviceSN(), existDevice);
        }

        // Copies the LAN-online flag from the previous object so that a re-add does not make a
        // connected device look offline.
        if (existDevice.device != null) {
            mideaDevice.setLanOnline(existDevice.device.isLanOnline());
        }

        existDevice.device = mideaDevice;

        // The ID is mapped unless it is "0" or matches, ignoring case, the value
        // MideaUtils.createDeviceID returns for two null arguments. An earlier ID key for the same
        // serial is not removed.
        if (!MideaUtils.createDeviceID(null, null).equalsIgnoreCase(mideaDevice.getDeviceID())
                && !mideaDevice.getDeviceID().equals("0")) {
            mDeviceIDSNMap.put(mideaDevice.getDeviceID(), mideaDevice.getDeviceSN());
        }
    }

    public synchronized void registerDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener) {
        mStatusChangeListeners.add(deviceStatusChangeListener);
    }

    public synchronized void removeDeStChangeListener(IDeviceStatusChangeListener deviceStatusChangeListener) {
        mStatusChangeListeners.remove(deviceStatusChangeListener);
    }

    /**
     * Returns null when the ID is unmapped or maps to an empty serial, as well as when the serial
     * has no entry.
     */
    public synchronized MideaDevice getDeviceByID(String devID) {
        String devSN = mDeviceIDSNMap.get(devID);
        if (!TextUtils.isEmpty(devSN)) {
            return getDeviceBySN(devSN);
        }
        return null;
    }

    public synchronized MideaDevice getDeviceBySN(String devSN) {
        DeviceBean existDevice = mDeviceBeanMap.get(devSN);
        if (existDevice != null) {
            return existDevice.device;
        }
        return null;
    }

    /**
     * Builds a new list on each call, so callers can change it without touching the pool. The
     * device objects in it are the same instances the pool holds.
     */
    public synchronized List<MideaDevice> getAllDevice() {
        List<MideaDevice> mideaDeviceList = new ArrayList<>();
        for (DeviceBean bean : mDeviceBeanMap.values()) {
            if (bean.device != null) {
                mideaDeviceList.add(bean.device);
            }
        }
        return mideaDeviceList;
    }

    /**
     * Receivers are detached before close, so events the channel raises while closing are not
     * delivered to this pool.
     */
    public synchronized void removeDeviceBySN(String devSN) {

        DeviceBean deviceBean = mDeviceBeanMap.get(devSN);
        if (deviceBean == null) {
            return;
        }

        if (deviceBean.deviceChannel != null) {
            deviceBean.deviceChannel.removeDeviceChannelDataReceiver(mLanDeviceChannelDataReceiver);
            deviceBean.deviceChannel.removeDeviceChannelListener(mLanDeviceChannelListener);
            deviceBean.deviceChannel.close();
        }

        mDeviceBeanMap.remove(devSN);

        // Matching keys are collected first and removed afterwards, because removing from the
        // keySet while iterating it would throw ConcurrentModificationException. Serials are
        // compared ignoring case.
        List<String> keyArray = new ArrayList<>();
        // 去除ID映射
        for (String key : mDeviceIDSNMap.keySet()) {
            String sn = mDeviceIDSNMap.get(key);
            if (sn.equalsIgnoreCase(devSN)) {
                keyArray.add(key);
            }
        }

        for (String key : keyArray) {
            mDeviceIDSNMap.remove(key);
        }
        keyArray.clear();
    }

    /**
     * Does nothing when the ID is unmapped.
     */
    public synchronized void removeDeviceByID(String devID) {

        String devSN = mDeviceIDSNMap.get(devID);
        if (!TextUtils.isEmpty(devSN)) {
            removeDeviceBySN(devSN);
        }
    }

    /**
     * Iterates over a copy of the serials because removeDeviceBySN removes entries from the map
     * being walked.
     */
    public synchronized void removeAllDevice() {

        List<String> keyArray = new ArrayList<>(mDeviceBeanMap.keySet());
        for (String devSN : keyArray) {
            removeDeviceBySN(devSN);
        }

        // 去除所有ID映射
        mDeviceIDSNMap.clear();
    }

    /**
     * Unlike addDevice, this maps any ID, including "0". Earlier ID keys for the serial remain,
     * and the channel's stored ID is left unchanged.
     */
    public synchronized void updateDeviceIDBySN(String devSN, String devID) {

        DeviceBean existDevice = mDeviceBeanMap.get(devSN);
        if (existDevice == null) {
            return;
        }

        mDeviceIDSNMap.put(devID, devSN);

        if (!existDevice.device.getDeviceID().equalsIgnoreCase(devID)) {
            existDevice.device.setDeviceID(devID);
        }
    }

    /**
     * Unlike the LAN flag, the WAN flag is set without notifying status listeners.
     */
    public synchronized void updateDeviceWanOnlineBySN(String devSN, boolean online) {
        DeviceBean existDevice = mDeviceBeanMap.get(devSN);
        if (existDevice == null) {
            return;
        }

        existDevice.device.setWanOnline(online);
    }

    public synchronized void updateDeviceWanOnlineByID(String devID, boolean online) {
        String devSN = mDeviceIDSNMap.get(devID);
        if (!TextUtils.isEmpty(devSN)) {
            updateDeviceWanOnlineBySN(devSN, online);
        }
    }

    /**
     * Null for an unknown serial and also for a known device that has not yet been seen by a scan.
     */
    public synchronized DeviceChannel getDeviceChannelBySN(String devSN) {
        DeviceBean existDevice = mDeviceBeanMap.get(devSN);
        if (existDevice != null) {
            return existDevice.deviceChannel;
        }

        return null;
    }

    public synchronized DeviceChannel getDeviceChannelByID(String devID) {
        String devSN = mDeviceIDSNMap.get(devID);
        if (!TextUtils.isEmpty(devSN)) {
            return getDeviceChannelBySN(devSN);
        }
        return null;
    }

    /**
     * Returns the channel, or null if none exists yet, so the caller can act on it directly; no
     * channel is created here.
     */
    public synchronized DeviceChannel updateDeviceChannelIPAndPort(String devSN, String devIP, int devPort) {
        DeviceChannel deviceChannel = getDeviceChannelBySN(devSN);
        if (deviceChannel != null) {
            deviceChannel.updateIpAndPort(devIP, devPort);
        }
        return deviceChannel;
    }

    /**
     * Null until updateDeviceState has parsed at least one successful status for this serial.
     */
    public synchronized MideaDeviceState getDeviceStateBySN(String deviceSN) {
        DeviceBean existDevice = mDeviceBeanMap.get(deviceSN);
        if (existDevice != null) {
            return existDevice.deviceState;
        }
        return null;
    }

    public synchronized MideaDeviceState getDeviceStateByID(String deviceID) {
        String devSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(devSN)) {
            return getDeviceStateBySN(devSN);
        }
        return null;
    }

    /**
     * Returns false when the ID has no mapped serial; otherwise the result comes from
     * updateDeviceState.
     */
    public boolean updateDeviceStateByID(String deviceID, byte[] rawData) {
        String devSN = mDeviceIDSNMap.get(deviceID);
        if (!TextUtils.isEmpty(devSN)) {
            return updateDeviceState(devSN, rawData);
        }
        return false;
    }

    /**
     * The lock covers only the lookup, so parsing runs without blocking other pool calls. Returns
     * true only when the parser result has code 0 and a non-null device_status, which is merged
     * into the entry's state. For example, a result with code 0 and a status map returns true, a
     * result with code 1 returns false, and an unknown serial returns false.
     */
    public boolean updateDeviceState(String devSN, byte[] rawData) {
        DeviceBean existDevice;
        synchronized (this) {
            existDevice = mDeviceBeanMap.get(devSN);
        }
        if (existDevice != null) {
            LogUtils.i("Update device state with profile protocol.");

            Map<String, Object> resultMap = ProtocolControlManager.getInstance().parseDeviceStatus(
                    existDevice.device.getDeviceEnterpriseCode(), existDevice.device.getDeviceType(),
                    existDevice.device.getDeviceSubtype(), existDevice.device.getDeviceSN(), rawData);

            if (resultMap != null && (Integer) resultMap.get("code") == 0) {
                Object statusMap = resultMap.get("device_status");
                if (statusMap != null) {
                    MideaDeviceState deviceState = existDevice.deviceState;
                    if (deviceState == null) {
                        // The state object is created on first success using the device's ID and
                        // serial at that moment.
                        deviceState = new MideaDeviceState(
                                existDevice.device.getDeviceID(), existDevice.device.getDeviceSN());
                        existDevice.deviceState = deviceState;
                    }

                    deviceState.updateWithMap((Map) statusMap);
                    return true;
                }
            } else {
                LogUtils.i("update device state with lua.");
                return false;
            }
        } else {
            LogUtils.i("Not support device profile protocol or exist device is null.");
        }
        return false;
    }

    /**
     * Per-serial entry holding the device object from addDevice, the LAN channel created on the
     * first scan sighting, and the last parsed state.
     */
    class DeviceBean {
        MideaDevice device;
        DeviceChannel deviceChannel;
        MideaDeviceState deviceState;
    }
}
