/*
 * Base for each configuration method the adapter runs. startConfig begins work and receives the
 * adapter's callback, resumeConfig continues a task left in STATE_WAITING, and stopConfig ends it.
 * Subclasses share a Wi-Fi monitor, a main-thread Handler, the volatile state the adapter polls,
 * and the callback slot the adapter empties once the task finishes.
 */
package com.branoro.iot.sdk.config;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.network.WiFiNetworkMonitor;
import com.branoro.iot.sdk.entity.MideaDevice;

public abstract class DeviceConfigTask {
    protected WiFiNetworkMonitor mWiFiMonitor = NetworkMonitor.getInstance().getWiFiNetworkMonitor();
    /**
     * Null until a subclass assigns it. The adapter calls methods on the returned state, so it
     * needs a value by the time startConfig returns.
     */
    protected volatile ConfigState mState;

    private volatile MideaProgressCallback<MideaDevice, DeviceConfigStep> mCallback;

    protected Handler mMainHandler = new Handler(Looper.getMainLooper());

    public final ConfigState getConfigureState() {
        return mState;
    }

    protected void setCallback(MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        mCallback = callback;
    }

    /**
     * After release the Wi-Fi monitor field is null as well, so subclass code must not use it
     * afterwards.
     */
    protected void release() {
        mCallback = null;
        mWiFiMonitor = null;
    }

    protected MideaProgressCallback<MideaDevice, DeviceConfigStep> getCallback() {
        return mCallback;
    }

    public abstract void startConfig(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback);

    public abstract void resumeConfig();

    public abstract void stopConfig();

}
