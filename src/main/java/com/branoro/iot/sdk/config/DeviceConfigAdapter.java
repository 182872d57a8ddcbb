/*
 * Runs one device configuration task at a time behind a single shared instance. start picks a
 * DeviceConfigTask subclass by ConfigType and hands it the inner ConfigTaskCallback, which
 * forwards progress, errors and completion to the caller's callback. The current task and the user
 * callback are shared state guarded by the adapter's monitor. Completion and non-waiting errors
 * clear both, so a new start is accepted once the task has finished, failed or been stopped.
 * getQrCodeConfigType maps a scanned QR-code URL to the ConfigType to pass to start.
 */
package com.branoro.iot.sdk.config;

import android.text.TextUtils;

import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.config.ap.DeviceApConfigTask;
import com.branoro.iot.sdk.config.ble.DeviceBleConfigTask;
import com.branoro.iot.sdk.config.kl.DeviceKLConfigTask;
import com.branoro.iot.sdk.config.lan.DeviceLanAddTask;
import com.branoro.iot.sdk.config.zeroconfig.DeviceZeroConfigTask;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.util.Map;

public class DeviceConfigAdapter {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static volatile DeviceConfigAdapter sInstance = new DeviceConfigAdapter();
    private volatile DeviceConfigTask mConfigTask;
    private volatile ConfigType mConfigType;

    private final ConfigTaskCallback mTaskCallback = new ConfigTaskCallback();

    private MideaProgressCallback<MideaDevice, DeviceConfigStep> mUserCallback;

    public static DeviceConfigAdapter getInstance() {
        return sInstance;
    }

    private DeviceConfigAdapter() {
    }

    /**
     * The user callback is stored before the task starts, so events the task reports at once still
     * reach it. An unlisted type such as TYPE_NONE throws from getConfigTask before mConfigTask is
     * assigned, leaving no task in place.
     */
    public synchronized void start(ConfigType type,
                                   DeviceConfigParams params,
                                   MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        if (mConfigTask != null) {
            throw new IllegalStateException("Stop config task first!");
        }
        mUserCallback = callback;
        mConfigTask = getConfigTask(type);
        mConfigType = type;
        mConfigTask.startConfig(params, mTaskCallback);
    }

    /**
     * Allowed only while the task reports STATE_WAITING, for example after an error that left it
     * waiting.
     */
    public synchronized void resume() {
        if (mConfigTask == null || !mConfigTask.getConfigureState().isWaiting()) {
            throw new IllegalStateException("Config task not waiting.");
        }
        mConfigTask.resumeConfig();
    }

    /**
     * Clears the task slot even when nothing runs; the user callback stays until completion or the
     * next start replaces it.
     */
    public synchronized void stop() {
        if (mConfigTask != null) {
            mConfigTask.stopConfig();
        }

        mConfigTask = null;
    }


    /**
     * Only URLs whose path contains "qrcode.vendor.example" qualify. The strict branches need
     * "mode" plus "type" or "tsn", and for AP and BLE a v of 1 or 2. Looser fallbacks check mode
     * alone, and any other qualifying code defaults to AP. Examples: "...?v=2&mode=3&tsn=X" gives
     * TYPE_BLE, "...?mode=100" gives TYPE_MLC, and "...?v=9" gives TYPE_AP.
     */
    public ConfigType getQrCodeConfigType(String qrCodeString) {
        if (TextUtils.isEmpty(qrCodeString)) {
            return ConfigType.TYPE_NONE;
        }

        Map<String, String> qrCodeParamMap = MideaUtils.parseURL(qrCodeString);

        if (qrCodeParamMap.containsKey("urlPath") && qrCodeParamMap.get("urlPath").contains("qrcode.vendor.example")) {
            if (qrCodeParamMap.containsKey("v") && qrCodeParamMap.containsKey("mode") && (qrCodeParamMap.get("mode").equals("1") || qrCodeParamMap.get("mode").equals("001")) && (qrCodeParamMap.containsKey("type") || qrCodeParamMap.containsKey("tsn"))) {
                return ConfigType.TYPE_MLC;
            } else if (qrCodeParamMap.containsKey("v") && (qrCodeParamMap.get("v").equals("1") || qrCodeParamMap.get("v").equals("2")) && qrCodeParamMap.containsKey("mode") && (qrCodeParamMap.get("mode").equals("0") || qrCodeParamMap.get("mode").equals("000")) && (qrCodeParamMap.containsKey("type") || qrCodeParamMap.containsKey("tsn"))) {
                return ConfigType.TYPE_AP;
            } else if (qrCodeParamMap.containsKey("v") && (qrCodeParamMap.get("v").equals("1") || qrCodeParamMap.get("v").equals("2")) && qrCodeParamMap.containsKey("mode") && (qrCodeParamMap.get("mode").equals("3") || qrCodeParamMap.get("mode").equals("003")) && (qrCodeParamMap.containsKey("type") || qrCodeParamMap.containsKey("tsn"))) {
                return ConfigType.TYPE_BLE;
            } else if (qrCodeParamMap.containsKey("mode") && (qrCodeParamMap.get("mode").equals("1") || qrCodeParamMap.get("mode").equals("001") || qrCodeParamMap.get("mode").equals("100"))) {
                return ConfigType.TYPE_MLC;
            } else if (qrCodeParamMap.containsKey("mode") && (qrCodeParamMap.get("mode").equals("3") || qrCodeParamMap.get("mode").equals("003"))) {
                return ConfigType.TYPE_BLE;
            } else {
                return ConfigType.TYPE_AP;
            }
        } else {
            return ConfigType.TYPE_NONE;
        }
    }

    public synchronized ConfigType getConfigType() {
        return mConfigTask != null ? mConfigType : ConfigType.TYPE_NONE;
    }

    /**
     * With no task the state reads as STATE_STOPPED, so isStopped() is true and isWaiting() false
     * when nothing runs.
     */
    private synchronized ConfigState getConfigState() {
        return mConfigTask != null ? mConfigTask.getConfigureState() : ConfigState.STATE_STOPPED;
    }

    public final synchronized boolean isWaiting() {
        ConfigState state = getConfigState();
        return state.isWaiting();
    }

    public final synchronized boolean isStopped() {
        ConfigState state = getConfigState();
        return state.isComplete();
    }

    private MideaProgressCallback<MideaDevice, DeviceConfigStep> getUserCallback() {
        return mUserCallback != null ? mUserCallback : null;
    }

    /**
     * Each call makes a new task instance; TYPE_NONE and any other unlisted type throw.
     */
    private DeviceConfigTask getConfigTask(ConfigType configType) {
        DeviceConfigTask task;
        switch (configType) {
            case TYPE_AP:
                task = new DeviceApConfigTask();
                break;
            case TYPE_MLC:
                task = new DeviceKLConfigTask();
                break;
            case TYPE_ADD_LAN:
                task = new DeviceLanAddTask();
                break;
            case TYPE_BLE:
                task = new DeviceBleConfigTask();
                break;
            case TYPE_ZERO:
                task = new DeviceZeroConfigTask();
                break;
            default:
                throw new IllegalArgumentException("Unknown config type");
        }
        return task;
    }

    /**
     * Every method reads the user callback at the moment of the event, so events arriving after it
     * is cleared are dropped.
     */
    private class ConfigTaskCallback implements MideaProgressCallback<MideaDevice, DeviceConfigStep> {

        @Override
        public void onProgressUpdate(DeviceConfigStep extraData) {
            MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getUserCallback();
            if (callback != null) {
                callback.onProgressUpdate(extraData);
            }
        }

        @Override
        public void onLastErrorReport(String deviceSn, String timeStamp, int error, Map<String, Object> extras) {
            MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getUserCallback();
            if (callback != null) {
                callback.onLastErrorReport(deviceSn, timeStamp, error, extras);
            }
        }

        /**
         * The callback is captured before the shared fields are cleared and invoked after the lock
         * is released. As a result the caller can start a new configuration from onComplete
         * without hitting the "Stop config task first" check.
         */
        @Override
        public void onComplete(MideaDevice data) {
            MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getUserCallback();

            synchronized (DeviceConfigAdapter.this) {
                if (mConfigTask != null) {
                    mConfigTask.setCallback(null);
                    mConfigTask = null;
                }

                mUserCallback = null;
            }

            if (callback != null) {
                callback.onComplete(data);
            }
        }

        /**
         * A task that is not waiting is detached and cleared as in onComplete; the caller is
         * notified either way.
         */
        @Override
        public void onError(MideaErrorMessage err) {
            MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getUserCallback();

            synchronized (DeviceConfigAdapter.this) {
                // A waiting task stays alive so it can be resumed after the error
                if (mConfigTask != null && !mConfigTask.getConfigureState().isWaiting()) {
                    mConfigTask.setCallback(null);
                    mConfigTask = null;
                    mUserCallback = null;
                }
            }

            if (callback != null) {
                callback.onError(err);
            }
        }
    }

}
