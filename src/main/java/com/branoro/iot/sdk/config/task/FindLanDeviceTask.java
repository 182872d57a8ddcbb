/*
 * Searches the local network through DeviceBroadcastManager for one device: run registers a
 * listener, starts the scan and schedules MSG_TIMEOUT on the main handler. The listener passes
 * each result through the optional filter and reports the first serial number not seen before; the
 * timeout handler reports failure only if no device was recorded. Both outcomes remove the
 * listener and reach the callback on the main thread, and mRunning keeps the listener from acting
 * on later results.
 */
package com.branoro.iot.sdk.config.task;

import android.content.Context;
import android.os.Message;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通过局域网广播查找设备，找到第一个符合过滤条件的设备后回调，超时未找到则回调失败
 */
public class FindLanDeviceTask extends CancelableTaskTask {

    public static final int ERROR_CODE_TIMEOUT = -1;

    private Context mContext;
    private DeviceFilter mDeviceFilter;
    /**
     * Serial numbers already reported; a copy-on-write list, because both the listener and the
     * main-thread timeout handler use it.
     */
    private volatile List<String> mSNList;
    private int mTimeout;
    private volatile MideaDataCallback<DeviceScanResult> mCallback;

    /**
     * Chooses the registration and scan mode in run; false by default.
     */
    private boolean mIsConfig;

    private DeviceBroadcastManager.DeviceBroadcastReceiver mDeviceBroadcastListener = new DeviceBroadcastManager.DeviceBroadcastReceiver() {
        @Override
        public void onReceiveDevice(DeviceScanResult scanResultDevice) {
            // Results arriving after the first accepted device, or after cancel or timeout, are
            // ignored.
            if (mRunning) {
                LogUtils.i("Broadcast found device: " + scanResultDevice.toString());
                // A null filter accepts every device; a device whose SN is already listed is
                // skipped, so repeated broadcasts from it cannot report twice.
                if (mDeviceFilter == null || mDeviceFilter.accept(scanResultDevice)) {
                    if (!mSNList.contains(scanResultDevice.getDeviceSN())) {
                        mSNList.add(scanResultDevice.getDeviceSN());
                        mRunning = false;
                        // Removing the pending timeout keeps the failure path from firing after
                        // this success.
                        mMainHandler.removeMessages(MSG_TIMEOUT);
                        notifyComplete(scanResultDevice);
                    }
                }
            }
        }
    };

    private volatile boolean mRunning;

    public interface DeviceFilter {
        boolean accept(DeviceScanResult deviceInfo);
    }

    public FindLanDeviceTask(Context context, DeviceFilter deviceFilter, int timeout) {
        this.mContext = context;
        this.mDeviceFilter = deviceFilter;
        this.mTimeout = timeout;
        this.mSNList = new CopyOnWriteArrayList<>();
    }

    /**
     * Default timeout is 30 000 ms; context, filter and callback are supplied later through the
     * setters.
     */
    public FindLanDeviceTask() {
        this.mTimeout = 30 * 1000;
        mSNList = new CopyOnWriteArrayList<>();
    }

    public FindLanDeviceTask setCallback(MideaDataCallback<DeviceScanResult> callback) {
        this.mCallback = callback;
        return this;
    }

    public FindLanDeviceTask setContext(Context context) {
        this.mContext = context;
        return this;
    }

    public FindLanDeviceTask setDeviceFilter(DeviceFilter deviceFilter) {
        this.mDeviceFilter = deviceFilter;
        return this;
    }

    public FindLanDeviceTask setTimeout(int timeout) {
        this.mTimeout = timeout;
        return this;
    }

    public FindLanDeviceTask setIsConfig(boolean isConfig) {
        mIsConfig = isConfig;
        return this;
    }

    @Override
    public void run() {
        mRunning = true;
        if(mIsConfig){
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsTCPNetConfig(mDeviceBroadcastListener);
            // Config mode registers the listener for TCP network configuration and passes true to
            // startScanDevice; otherwise the other registration and the default scan are used.
            DeviceBroadcastManager.getInstance().startScanDevice(mContext, true);
        }else{
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(mDeviceBroadcastListener);
            DeviceBroadcastManager.getInstance().startScanDevice(mContext);
        }
        // The timeout is measured from the start of the scan and handled on the main thread in
        // handleMessage.
        mMainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout);
    }

    @Override
    public boolean cancel() {
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        mRunning=false;

        return true;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if(msg.what == MSG_TIMEOUT){
            // An empty list means nothing was accepted; for example, a device found at 12 s with a
            // 30 s timeout has already added its SN, so the timeout then does nothing.
            if(mSNList.size()==0){
                mRunning=false;
                MideaErrorMessage errorMessage = new MideaErrorMessage(ERROR_CODE_TIMEOUT,"Scan MideaDevice timeout!",null);
                notifyFailed(errorMessage);
            }
            return true;
        }
        return super.handleMessage(msg);
    }

    @SuppressWarnings("all")
    private void notifyComplete(final DeviceScanResult data){
        final MideaDataCallback<DeviceScanResult> callback = mCallback;
        // The listener is removed before the callback so no further broadcasts reach this task.
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        if(callback != null){
            // The callback is called directly on the main thread and otherwise posted to it, so it
            // runs there in both cases.
            if(isMainThread()){
                callback.onComplete(data);
            }else{
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(data);
                    }
                });
            }
        }
    }

    @SuppressWarnings("all")
    private void notifyFailed(final MideaErrorMessage errorMessage){
        final MideaDataCallback callback = mCallback;
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        if(callback != null){
            if(isMainThread()){
                callback.onError(errorMessage);
            }else{
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorMessage);
                    }
                });
            }
        }
    }
}
