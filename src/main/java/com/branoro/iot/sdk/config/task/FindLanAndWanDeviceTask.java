/*
 * Runs a local broadcast search and a remote search for the same device at once and reports
 * whichever finds it first through one callback on the main thread. The setters forward SN, random
 * code, filters, timeout and context to the two sub-tasks, so they have to be called before run.
 * mRunning ensures a single outcome: the first success wins, and failure is reported only after
 * both searches have failed. After any outcome, or on cancel, both sub-tasks are canceled and
 * their fields set to null.
 */
package com.branoro.iot.sdk.config.task;

import android.content.Context;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;

/**
 * 同时在局域网和广域网查找设备，先找到的结果作为回调结果，两者都失败时回调超时
 */
public class FindLanAndWanDeviceTask extends CancelableTaskTask {
    public static final int ERROR_CODE_TIMEOUT = -1;
    private FindLanDeviceTask mFindLanDeviceTask = new FindLanDeviceTask();
    private FindWanDeviceTask mFindWanDeviceTask = new FindWanDeviceTask();
    /**
     * Cleared before it is invoked, so at most one onComplete or onError reaches the caller.
     */
    private MideaDataCallback<Object> mCallback;

    private volatile boolean mRunning = false;
    // 0x10: 局域网查找失败, 0x01: 广域网查找失败
    private byte mErrFlag = 0;

    public FindLanAndWanDeviceTask setDeviceSN(String deviceSN) {
        // The null checks matter because cancel and the notify methods set both sub-tasks to null;
        // after that every setter does nothing.
        if (mFindWanDeviceTask != null) {
            mFindWanDeviceTask.setSN(deviceSN);
        }
        return this;
    }

    public FindLanAndWanDeviceTask setRandomCode(String randomCode) {
        if (mFindWanDeviceTask != null) {
            mFindWanDeviceTask.setRandomCode(randomCode);
        }
        return this;
    }

    public FindLanAndWanDeviceTask setLanDeviceFilter(FindLanDeviceTask.DeviceFilter deviceFilter) {
        if (mFindLanDeviceTask != null) {
            mFindLanDeviceTask.setDeviceFilter(deviceFilter);
        }
        return this;
    }

    public FindLanAndWanDeviceTask setWanDeviceFilter(FindWanDeviceTask.DeviceFilter deviceFilter) {
        if (mFindWanDeviceTask != null) {
            mFindWanDeviceTask.setDeviceFilter(deviceFilter);
        }
        return this;
    }

    public FindLanAndWanDeviceTask setCallback(MideaDataCallback<Object> callback) {
        this.mCallback = callback;
        return this;
    }

    public FindLanAndWanDeviceTask setTimeout(int timeout) {
        if (mFindLanDeviceTask != null) {
            mFindLanDeviceTask.setTimeout(timeout);
        }
        if (mFindWanDeviceTask != null) {
            mFindWanDeviceTask.setTimeOut(timeout);
        }
        return this;
    }

    public FindLanAndWanDeviceTask setContext(Context context) {
        if (mFindLanDeviceTask != null) {
            mFindLanDeviceTask.setContext(context);
        }
        if (mFindWanDeviceTask != null) {
            mFindWanDeviceTask.setContext(context);
        }
        return this;
    }

    @Override
    public boolean cancel() {
        // Clears mRunning first so that results still in flight from either sub-task are ignored,
        // then detaches callbacks and filters before canceling each one.
        mRunning = false;
        if (mFindLanDeviceTask != null) {
            mFindLanDeviceTask.setCallback(null);
            mFindLanDeviceTask.setDeviceFilter(null);
            mFindLanDeviceTask.cancel();
        }
        if (mFindWanDeviceTask != null) {
            mFindWanDeviceTask.setCallback(null);
            mFindWanDeviceTask.setDeviceFilter(null);
            mFindWanDeviceTask.cancel();
        }

        mFindLanDeviceTask = null;
        mFindWanDeviceTask = null;

        return true;
    }

    @Override
    public void run() {
        // Both searches are queued on the shared task pool; neither waits for the other.
        mRunning = true;
        startFindLanDevice();
        startFindWanDevice();
    }

    private void startFindLanDevice() {
        mFindLanDeviceTask.setCallback(new MideaDataCallback<DeviceScanResult>() {
            @Override
            @SuppressWarnings("all")
            public void onComplete(DeviceScanResult deviceScanResult) {
                // Stops listening on the receive port for every LAN result, even when the WAN
                // search has already won.
                DeviceBroadcastManager.getInstance().stopListenReceivePort();
                if (mRunning) {
                    mRunning = false;
                    notifyComplete(deviceScanResult);
                }
            }

            @Override
            @SuppressWarnings("all")
            public void onError(MideaErrorMessage errorMessage) {
                if (mRunning) {
                    mErrFlag |= 0x01 << 4;
                    if (mErrFlag == 0x11) {
                        mRunning = false;
                        notifyFailed(new MideaErrorMessage(ERROR_CODE_TIMEOUT, "Timeout"));
                    }
                }
            }
        });
        // setIsConfig is never called here, so the LAN search uses its non-config registration and
        // scan.
        ThreadCache.getTaskThreadPool().execute(mFindLanDeviceTask);
    }

    private void startFindWanDevice() {
        mFindWanDeviceTask.setCallback(new MideaDataCallback<MideaDevice>() {
            @Override
            public void onComplete(MideaDevice device) {
                if (mRunning) {
                    mRunning = false;//防止重复回调
                    notifyComplete(device);
                }
            }

            @Override
            public void onError(MideaErrorMessage errorMessage) {
                if (mRunning) {
                    mErrFlag |= 0x01;
                    if (mErrFlag == 0x11) {
                        mRunning = false;
                        notifyFailed(new MideaErrorMessage(ERROR_CODE_TIMEOUT, "Timeout"));
                    }
                }
            }
        });
        ThreadCache.getTaskThreadPool().execute(mFindWanDeviceTask);
    }

    @SuppressWarnings("all")
    private void notifyComplete(final Object result) {
        // Takes and clears the callback so a second notify cannot reach it, then posts the result
        // to the main thread whatever the current thread is.
        final MideaDataCallback<Object> callback = mCallback;
        mCallback = null;
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(result);
                }
            });
        }
        // Both sub-tasks are canceled, whichever one produced the result, and then dropped.
        mFindLanDeviceTask.cancel();
        mFindWanDeviceTask.cancel();

        mFindLanDeviceTask = null;
        mFindWanDeviceTask = null;
    }

    @SuppressWarnings("all")
    private void notifyFailed(final MideaErrorMessage errorMessage) {
        // Same hand-off as notifyComplete, but delivers onError with the combined timeout error.
        final MideaDataCallback<Object> callback = mCallback;
        mCallback = null;
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorMessage);
                }
            });
        }

        mFindLanDeviceTask.cancel();
        mFindWanDeviceTask.cancel();
        mFindLanDeviceTask = null;
        mFindWanDeviceTask = null;
    }
}
