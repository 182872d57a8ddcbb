/*
 * Collects LAN devices announced through DeviceBroadcastManager, keyed by SN, with behaviour
 * chosen by mTimeout. A positive timeout registers mDeviceBroadcastListener, starts a scan and
 * blocks on mLatch until the timeout passes or cancel() counts it down, then returns what was
 * gathered. Zero only starts a scan; -1 registers the static no-op receiver and starts a scan; any
 * other negative value removes that receiver and stops scanning. These three modes return an empty
 * list, since the listener is never registered for them, and the instance listener is removed in
 * every case.
 */
package com.branoro.iot.sdk.config.task;

import android.content.Context;

import com.branoro.iot.sdk.common.task.SECancelableTask;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 扫描附近的WiFi设备
 *
 */

public class ScanLanDeviceTask implements SECancelableTask<List<DeviceScanResult>> {
    private Context mContext;
    private int mTimeout;

    private FindLanDeviceTask.DeviceFilter mDeviceFilter;
    private final Map<String, DeviceScanResult> mDeviceScanResults;
    /**
     * Count of one that is never reset: after cancel() the latch stays open, so later
     * positive-timeout calls on this instance return at once.
     */
    private final CountDownLatch mLatch;
    private volatile boolean mCanceled;

    public ScanLanDeviceTask(Context context, FindLanDeviceTask.DeviceFilter deviceFilter, int timeout) {
        mContext = context;
        mDeviceFilter = deviceFilter;
        mTimeout = timeout;
        mDeviceScanResults = new HashMap<String, DeviceScanResult>();
        mLatch = new CountDownLatch(1);
    }

    /**
     * mTimeout stays 0 here, so call() only starts a scan unless setTimeout is used first.
     */
    public ScanLanDeviceTask(Context context) {
        mContext = context;
        mDeviceScanResults = new HashMap<String, DeviceScanResult>();
        mLatch = new CountDownLatch(1);
    }

    public ScanLanDeviceTask setDeviceFilter(FindLanDeviceTask.DeviceFilter deviceFilter){
        mDeviceFilter = deviceFilter;
        return this;
    }

    public ScanLanDeviceTask setTimeout(int timeout){
        mTimeout = timeout;
        return this;
    }

    /**
     * Drops reports after cancel(); a device reported again under the same SN replaces the earlier
     * entry.
     */
    private DeviceBroadcastManager.DeviceBroadcastReceiver mDeviceBroadcastListener = new DeviceBroadcastManager.DeviceBroadcastReceiver() {
        @Override
        public void onReceiveDevice(DeviceScanResult device) {
            if (!mCanceled) {
                if (mDeviceFilter == null || mDeviceFilter.accept(device)) {
                    mDeviceScanResults.put(device.getDeviceSN(), device);
                }
            }
        }
    };
    /**
     * Ignores every report; the -1 mode registers it and the other modes remove it.
     */
    private static final DeviceBroadcastManager.DeviceBroadcastReceiver sDevBReceiver = new DeviceBroadcastManager.DeviceBroadcastReceiver() {
        @Override
        public void onReceiveDevice(DeviceScanResult scanResultDevice) {
        }
    };

    @Override
    public void cancel() {
        mCanceled = true;
        mLatch.countDown();
    }

    @Override
    public List<DeviceScanResult> call() {
        // Discards results left by an earlier call on the same instance.
        mDeviceScanResults.clear();
        try {
            if (mTimeout > 0) {
                //时间大于0,扫描并等待指定时长
                DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(sDevBReceiver);
                DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(mDeviceBroadcastListener);
                DeviceBroadcastManager.getInstance().startScanDevice(mContext);
                try {
                    // An interrupt is only printed; the results collected so far are still
                    // returned.
                    mLatch.await(mTimeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (mTimeout == 0) {
                DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(sDevBReceiver);
                DeviceBroadcastManager.getInstance().startScanDevice(mContext);
            } else if (mTimeout == -1) {
                DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(sDevBReceiver);
                DeviceBroadcastManager.getInstance().startScanDevice(mContext);
            } else {
                DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(sDevBReceiver);
                DeviceBroadcastManager.getInstance().stopScanDevice();
            }
        } finally {
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        }

        return new ArrayList<DeviceScanResult>(mDeviceScanResults.values());
    }
}
