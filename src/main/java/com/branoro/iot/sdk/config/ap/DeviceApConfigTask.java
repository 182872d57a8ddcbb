/*
 * Runs an AP-mode network setup for one device as a linked chain of eleven ApConfigStep nodes,
 * executed one at a time on a private HandlerThread. The phone enables Wi-Fi, joins the router to
 * learn its BSSID, joins the device's own access point and finds the device there by a broadcast
 * scan. It then talks to the device over a DeviceChannel to hand over the router credentials,
 * rejoins the router and waits for the device to show up on the LAN or WAN. Each step handler ends
 * in doNextStep, which posts the next node, or in notifyConfigFailed, which either ends the run or
 * leaves it WAITING so that resumeConfig can re-enter the current step through its
 * ResumeConfigChecker. The device's reported UDP version decides whether V12ConfigStepHandler or
 * V3ConfigStepHandler runs the steps after discovery, and every progress, error and completion
 * callback is posted through mMainHandler.
 */
package com.branoro.iot.sdk.config.ap;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaCallback;
import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.common.Command;
import com.branoro.iot.sdk.common.ErrorCode;
import com.branoro.iot.sdk.common.UartDatagram;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.TimeUtil;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.ConfigState;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceConfigTask;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.iot.sdk.config.task.EnableWifiTask;
import com.branoro.iot.sdk.config.task.FindLanAndWanDeviceTask;
import com.branoro.iot.sdk.config.task.FindLanDeviceTask;
import com.branoro.iot.sdk.config.task.FindWanDeviceTask;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.DeviceChannel;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;
import com.branoro.iot.sdk.local.request.DeviceCommandRequest;
import com.branoro.iot.sdk.local.request.SwitchAPToSTARequest;
import com.branoro.iot.sdk.local.request.WifiConfigRequest;
import com.branoro.iot.sdk.local.request.WriteDeviceIDRequest;
import com.branoro.iot.sdk.local.request.WriteWifiCfgRequest;
import com.branoro.iot.sdk.local.response.GetA0InfoResult;
import com.branoro.iot.sdk.local.response.SwitchAPToSTAResult;
import com.branoro.iot.sdk.local.response.WifiConfigResult;
import com.branoro.iot.sdk.local.response.WriteDeviceIDResult;
import com.branoro.iot.sdk.local.response.WriteWifiCfgResult;
import com.branoro.iot.sdk.local.transport.DefaultDataHandler;
import com.branoro.iot.sdk.local.transport.TransportCallback;
import com.branoro.iot.sdk.local.transport.TransportRequest;
import com.branoro.iot.sdk.local.transport.TransportResponse;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 设备配网
 */
public class DeviceApConfigTask extends DeviceConfigTask {

    private static final String TAG = "DeviceApConfigTask";

    /**
     * Message "what" whose obj is the ApConfigStep to run; CfgStepHandler stores that obj into
     * mConfigStep before dispatching on its step name, so the message itself decides which step is
     * current.
     */
    private static final int MSG_CONFIG_STEP_UPDATE = 1;

    /**
     * Message "what" sent by resumeConfig with no payload; it re-enters whichever step is current
     * through ApConfigStep.resume rather than naming a step.
     */
    private static final int MSG_RESUME_CONFIGURE = 2;

    /**
     * Handler on the private ConfigThread. Every step handler runs on it, and transport callbacks
     * post their results back to it so step logic stays on one thread. Its looper is quit in
     * release, so once a run stops, fails for good or completes, this instance cannot run again.
     */
    private Handler mWorkHandler;

    /**
     * Cast from the startConfig argument. Steps rewrite some of its fields while running
     * (routerBSSID, deviceSSID, the random code), so later steps see values learned by earlier
     * ones.
     */
    private DeviceApConfigParams mParams;

    /**
     * Node being run. Only CfgStepHandler assigns it, from MSG_CONFIG_STEP_UPDATE; retry, checker
     * and doNextStep calls all act on it. volatile so a value written on ConfigThread is visible
     * to any other thread that reads it.
     */
    private volatile ApConfigStep mConfigStep;

    /**
     * Result of FIND_DEVICE_IN_AP and null before it. Its IP and port are where the device channel
     * connects and its extra-channel flags feed the V3 Wi-Fi write, so every channel step depends
     * on that step having run first.
     */
    private DeviceScanResult mDeviceScanResult;

    /**
     * Channel to the device on its AP, created by handleConnectDevice or connectDevice and reused
     * by later steps; closed when the phone rejoins the router and again in release.
     */
    private DeviceChannel mLanDeviceChannel;

    /**
     * Device description filled in across steps and passed to onComplete; its SN and map also go
     * into error reports.
     */
    private MideaDevice mDevice;

    /**
     * Application context from startConfig, used to build the discovery tasks and to reach
     * WifiManager.
     */
    private Context mContext;

    /**
     * Kept in a field, unlike the other task objects, so that release can cancel the long
     * router-side search.
     */
    private FindLanAndWanDeviceTask findLanAndWanDeviceTask;

    /**
     * Starts one dedicated thread per instance and begins in STATE_IDLE, the only state
     * startConfig accepts. Because release quits this thread's looper, each instance serves at
     * most one configuration run.
     */
    public DeviceApConfigTask() {
        HandlerThread thread = new HandlerThread("ConfigThread");
        thread.start();
        mWorkHandler = new Handler(thread.getLooper(), new CfgStepHandler());
        mState = ConfigState.STATE_IDLE;
    }

    /**
     * Throws unless the task is still idle, and requires params to be a DeviceApConfigParams,
     * since the cast below fails otherwise. It resets per-run fields, builds the step chain, marks
     * the run RUNNING and returns at once; the steps themselves run later on ConfigThread.
     */
    @Override
    public synchronized void startConfig(DeviceConfigParams params
            , MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {

        if (ConfigState.STATE_IDLE != mState) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }

        LogUtils.i(TAG, "Start ap configuration: " + params.toString());

        mContext = params.getContext().getApplicationContext();
        mParams = (DeviceApConfigParams) params;

        // With a password given, a random code is derived up front from the caller's BSSID and
        // that password; handleConnectRouter derives it again once the BSSID of the router
        // actually joined is known.
        if (!TextUtils.isEmpty(mParams.routerPassword)) {
            mParams.setRandomCodeArray(
                    DeviceRandomCodeManager.getInstance().getRandomCode(
                            mParams.routerBSSID,
                            mParams.routerPassword
                    ));
        }

        // deviceSSID may still be a pattern ending in "xxxx"; handleConnectAP or the later
        // discovery steps replace it with a real SSID.
        mDevice = new MideaDevice();
        mDevice.setDeviceSSID(mParams.deviceSSID);

        setCallback(callback);
        mDeviceScanResult = null;
        mLanDeviceChannel = null;

        // Must be set before the first message is handled, because CfgStepHandler drops every
        // message while the state is not running.
        mState = ConfigState.STATE_RUNNING;

        //设置AP配网流程
        ApConfigStep stepEnableWifi = new ApConfigStep(MideaConfigStepName.ENABLE_WIFI, 0);
        // The second argument is the step's retry budget: FIND_DEVICE_IN_AP may be retried once
        // and each device-channel step twice. Steps with 0 go straight to a waitable or final
        // failure on their first error.
        ApConfigStep stepConnectRouter = new ApConfigStep(MideaConfigStepName.CONNECT_ROUTER, 0);
        ApConfigStep stepConnectDeviceAP = new ApConfigStep(MideaConfigStepName.CONNECT_DEVICE_AP, 0);
        ApConfigStep stepFindDevice = new ApConfigStep(MideaConfigStepName.FIND_DEVICE_IN_AP, 1);
        ApConfigStep stepConnectDevice = new ApConfigStep(MideaConfigStepName.CONNECT_DEVICE, 2);
        ApConfigStep stepWriteDeviceID = new ApConfigStep(MideaConfigStepName.WRITE_DEVICE_ID, 2);
        ApConfigStep stepGetDeviceInfo = new ApConfigStep(MideaConfigStepName.GET_DEVICE_BASIC_INFO, 2);
        ApConfigStep stepWriteWifiCfg = new ApConfigStep(MideaConfigStepName.WRITE_WIFI_CONFIGURATION, 2);
        ApConfigStep stepSwitchSTA = new ApConfigStep(MideaConfigStepName.SWITCH_STA, 2);
        ApConfigStep stepReconnectRouter = new ApConfigStep(MideaConfigStepName.RECONNECT_ROUTER, 0);
        ApConfigStep stepFindDeviceAgain = new ApConfigStep(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, 0);

        // Nodes are linked in run order. FIND_DEVICE_IN_ROUTER has no next node, so its doNextStep
        // ends the run through notifyConfigComplete.
        stepEnableWifi.next = stepConnectRouter;
        stepConnectRouter.next = stepConnectDeviceAP;
        stepConnectDeviceAP.next = stepFindDevice;
        stepFindDevice.next = stepConnectDevice;
        stepConnectDevice.next = stepWriteDeviceID;
        stepWriteDeviceID.next = stepGetDeviceInfo;
        stepGetDeviceInfo.next = stepWriteWifiCfg;
        stepWriteWifiCfg.next = stepSwitchSTA;
        stepSwitchSTA.next = stepReconnectRouter;
        stepReconnectRouter.next = stepFindDeviceAgain;

        mConfigStep = stepEnableWifi;
        // count numbers the nodes from 1 and returns the last number; setTotalStep then writes
        // that number into every node. With eleven nodes, ENABLE_WIFI gets step 1,
        // FIND_DEVICE_IN_ROUTER step 11, and every node carries total 11, so progress reads 1/11
        // through 11/11.
        mConfigStep.setTotalStep(mConfigStep.count(0));

        // The first step uses the same message path as all others, so it also runs on ConfigThread
        // and has its progress reported before it runs.
        Message msg = mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, mConfigStep);
        mWorkHandler.sendMessage(msg);
    }

    /**
     * Only allowed after a waitable failure has left the state WAITING; any other state throws.
     * The handler then reruns the current step through its checker, or treats the step as done and
     * moves on if it has no checker.
     */
    @Override
    public synchronized void resumeConfig() {
        if (ConfigState.STATE_WAITING != mState) {
            throw new IllegalStateException("MideaDevice ap config is not waiting,can not resume it!");
        }
        LogUtils.i(TAG, "Resume ap configuration!");
        mState = ConfigState.STATE_RUNNING;
        mWorkHandler.sendEmptyMessage(MSG_RESUME_CONFIGURE);
    }

    /**
     * Can be called in any state. Setting STOPPED first makes every pending callback and queued
     * runnable that checks isRunning drop its result; release then quits the thread, closes the
     * channel and cancels the router search.
     */
    @Override
    public synchronized void stopConfig() {
        LogUtils.i(TAG, "Stop ap configuration!");
        mState = ConfigState.STATE_STOPPED;
        release();
    }

    /**
     * Clears queued step and resume messages, quits ConfigThread's looper, closes the device
     * channel and cancels the router search. It runs on stop, completion and final failures, never
     * on waitable ones, because resume needs the thread, the channel and the current step to stay
     * intact.
     */
    @Override
    protected void release() {

        if (mWorkHandler != null) {
            mWorkHandler.removeMessages(MSG_CONFIG_STEP_UPDATE);
            mWorkHandler.removeMessages(MSG_RESUME_CONFIGURE);
            mWorkHandler.getLooper().quit();
        }

        if (mLanDeviceChannel != null) {
            mLanDeviceChannel.close();
        }

        if (findLanAndWanDeviceTask != null) {
            findLanAndWanDeviceTask.cancel();
        }

        super.release();
    }

    /**
     * Sets COMPLETE, posts onComplete with mDevice to the main thread and releases. The callback
     * is read now, under the task's lock, while the post runs later, so onComplete can arrive
     * after release has already finished.
     */
    private synchronized void notifyConfigComplete() {

        LogUtils.i(TAG, "Device ap config step complete ");

        mState = ConfigState.STATE_COMPLETE;

        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(mDevice);
                }
            }
        });

        release();
    }

    /**
     * waitUser chooses WAITING, which keeps the thread and current step for resumeConfig, or
     * ERROR, which releases everything. The flag is also copied into the error message so the
     * caller can tell whether resuming is possible. On the main thread the callback gets
     * onLastErrorReport first, with the SN or a fixed string when none is known, the current time,
     * a composite code from ErrorCode.getErrCode and the device map, and then onError.
     */
    private synchronized void notifyConfigFailed(MideaErrorMessage errorMessage, boolean waitUser) {

        LogUtils.i(TAG, "Device ap config step " + mConfigStep.getStepName() + "failed: " + errorMessage.toString());

        mState = waitUser ? ConfigState.STATE_WAITING : ConfigState.STATE_ERROR;

        errorMessage.setWait(waitUser);

        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The device map is read and extended with current Wi-Fi info when the
                    // runnable runs on the main thread, not at the moment the failure happened.
                    Map<String, Object> map = mDevice.getMap();
                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                    callback.onLastErrorReport(
                            TextUtils.isEmpty(mDevice.getDeviceSN()) ? "00000000000000000000000000000001" : mDevice.getDeviceSN(),
                            TimeUtil.getCurrentTime(),
                            ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK, errorMessage.getErrorCode()),
                            map);
                    callback.onError(errorMessage);
                }
            }
        });

        if (!waitUser) {
            release();
        }
    }

    /**
     * Posts the step node itself to onProgressUpdate. Nodes are reused across retries and resumes,
     * so one node can be reported several times.
     */
    private synchronized void notifyCfgStepUpdate(final DeviceConfigStep step) {

        LogUtils.i(TAG, "Device ap config step update: " + step.getStepName());

        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProgressUpdate(step);
                }
            }
        });
    }


    /**
     * Turns a capabilities-style string into the security byte for WriteWifiCfgRequest: 3 for WPA
     * with EAP, 2 for other WPA, 1 for WEP, and 0 for anything else, null or empty. It matches
     * substrings without regard to case, so "[WPA2-PSK-CCMP]" gives 2 and "wpa-eap" gives 3. Every
     * WPA2 string also contains WPA, so the first test decides the WPA case.
     */
    private static byte getSecurity(String capabilities) {
        if (!TextUtils.isEmpty(capabilities)) {
            String s = capabilities.toUpperCase();
            if (s.contains("WPA") || s.contains("WPA2")) {
                if (s.contains("EAP")) {
                    return 3;
                } else {
                    return 2;
                }
            } else if (s.contains("WEP")) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Resume check that passes when the phone's current Wi-Fi matches an expected SSID. It backs
     * every waitable failure that needs the user to join a network by hand, whether the router or
     * the device AP.
     */
    private class ConnectWifiChecker extends ResumeConfigChecker {

        private final String mSSID;

        ConnectWifiChecker(String ssid) {
            mSSID = ssid;
        }

        @Override
        public boolean checkUserResult() {
            WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
            // With no Wi-Fi info or an empty SSID the phone counts as not joined, so the resume
            // reports failure.
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
                // Both SSIDs pass through parseSSID and are lowercased, so the comparison ignores
                // case and the "xxxx" test below accepts any case.
                String wifiSSID = MideaUtils.parseSSID(wifiInfo.getSSID()).toLowerCase();
                String checkSSID = MideaUtils.parseSSID(mSSID).toLowerCase();
                // a trailing "xxxx" matches any suffix after the last '_'
                if (checkSSID.endsWith("xxxx")) {
                    // The prefix keeps everything up to and including the last '_'. Example:
                    // expected "dev_ab_xxxx" gives "dev_ab_", so "dev_ab_12f4" passes and
                    // "dev_cd_12f4" fails. With no '_' at all, lastIndexOf gives -1, the prefix is
                    // empty and any SSID passes.
                    String preFix = checkSSID.substring(0, checkSSID.lastIndexOf("_") + 1);
                    return wifiSSID.startsWith(preFix);
                }
                return wifiSSID.equals(checkSSID);
            }
            return false;
        }
    }

    /**
     * Pairs the test for a waitable failure with the callback that continues or fails the step.
     * ApConfigStep.resume calls check on ConfigThread, and check posts either outcome back to
     * mWorkHandler, so the callback runs as its own message after the resume message finishes.
     * setCallback must come before check, because check calls mCallback without a null test.
     */
    private abstract class ResumeConfigChecker {

        protected MideaCallback mCallback;

        public void setCallback(MideaCallback callback) {
            this.mCallback = callback;
        }

        public final void check() {
            if (checkUserResult()) {
                mWorkHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onComplete();
                    }
                });
            } else {
                // A failed check always passes CODE_RECONNECT_ROUTER_FAILED to the callback,
                // whatever step it guards. Most callbacks report that error as a new waitable
                // failure; the enable-Wi-Fi checker reports its own error instead.
                mWorkHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onError(new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_FAILED));
                    }
                });
            }
        }

        /**
         * check user operation result
         *
         * @return operation result
         */
        public abstract boolean checkUserResult();
    }

    /**
     * One node of the singly linked step chain. It gets its position and total from count and
     * setTotalStep (passed as 0 and 0 here), keeps its remaining retry budget, and holds the
     * checker a resume should run. Once set, the checker stays on the node, so each later resume
     * of the same step reuses it.
     */
    private class ApConfigStep extends DeviceConfigStep {

        ApConfigStep next;
        int retryCount;
        ResumeConfigChecker checker;

        ApConfigStep(MideaConfigStepName stepName, int retryCount) {
            super(0, 0, stepName);
            this.retryCount = retryCount;
        }

        /**
         * do resume work
         */
        void resume() {
            // Without a checker, a resume treats the step as finished and moves on. Every waitable
            // failure in this class sets a checker on the current node before it is reported, so
            // this branch is reached only when the code that reported the wait set none.
            if (checker == null) {
                doNextStep();
            } else {
                checker.check();
            }
        }

        /**
         * retry current work
         *
         * @return is retry ok
         */
        boolean retry() {
            // Spends one unit of budget and reports whether a retry may happen. Starting from 2,
            // calls return true, true, then false, and the count is held at 0 so every later call
            // returns false. The budget is never refilled, so retries spent before a resume are
            // gone after it.
            retryCount--;
            if (retryCount < 0) {
                retryCount = 0;
                return false;
            }
            return true;
        }

        /**
         * do next step
         */
        void doNextStep() {
            // Takes the task's lock, the same one held by stopConfig and the notify methods, so
            // advancing cannot interleave with a stop or failure report in progress. Posting a
            // message instead of calling the handler directly lets the current handler return
            // before the next step starts.
            synchronized (DeviceApConfigTask.this) {
                LogUtils.i(TAG, "Ap config step " + getStepName() + " success");
                if (next == null) {
                    notifyConfigComplete();
                    return;
                }
                Message msg = mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, next);
                mWorkHandler.sendMessage(msg);
            }
        }

        /**
         * calc step total
         *
         * @param preStep the previous total value before add this node
         * @return the total value
         */
        int count(int preStep) {
            // Recursive numbering: each node takes preStep + 1 and passes its own number on, and
            // the last node's number comes back as the total. The recursion depth equals the chain
            // length.
            step = preStep + 1;
            if (next == null) {
                return step;
            }
            return next.count(step);
        }

        /**
         * set total step to this node
         *
         * @param total setting total value
         */
        void setTotalStep(int total) {
            // Writes the same total into this node and every node after it.
            this.total = total;
            if (next != null) {
                next.setTotalStep(total);
            }
        }

        @Override
        public String toString() {
            return "ApConfigStep{" +
                    "step=" + step +
                    ", total=" + total +
                    ", stepName=" + stepName +
                    '}';
        }
    }

    /**
     * Handles every message on ConfigThread. It runs the four steps shared by all protocol
     * versions itself and, from CONNECT_DEVICE on, hands the message to mNextStepHandler. The
     * later step methods are defined here and inherited by both version subclasses, which override
     * handleMessage and, in V3, handleWriteWifiCfg.
     */
    private class CfgStepHandler implements Handler.Callback {

        /**
         * Null until FIND_DEVICE_IN_AP succeeds and picks the handler for the device's UDP
         * version. If a later step arrives while it is still null, handleMessage throws
         * IllegalStateException on ConfigThread.
         */
        private Handler.Callback mNextStepHandler;

        @Override
        public boolean handleMessage(Message msg) {
            // Drops every message while the run is not running, so anything queued before a stop,
            // a final failure or a wait never executes. Resume works only because resumeConfig
            // sets RUNNING before it posts.
            if (!mState.isRunning()) {
                return true;
            }

            switch (msg.what) {

                case MSG_CONFIG_STEP_UPDATE:
                    // The message's node becomes the current step before progress is reported and
                    // before its handler runs, so retries and checkers set by that handler attach
                    // to this node.
                    mConfigStep = (ApConfigStep) msg.obj;
                    notifyCfgStepUpdate(mConfigStep);

                    switch (mConfigStep.getStepName()) {
                        case ENABLE_WIFI:
                            handleEnableWifi();
                            break;
                        case CONNECT_ROUTER:
                            handleConnectRouter();
                            break;
                        case CONNECT_DEVICE_AP:
                            handleConnectAP();
                            break;
                        case FIND_DEVICE_IN_AP:
                            handleFindDeviceInAP();
                            break;
                        default:
                            if (mNextStepHandler == null) {
                                throw new IllegalStateException();
                            }
                            // The version handler's handleMessage runs the step, and its return
                            // value becomes this method's result.
                            return mNextStepHandler.handleMessage(msg);
                    }
                    break;

                case MSG_RESUME_CONFIGURE:
                    if (mState.isRunning()) {
                        mConfigStep.resume();
                    }
                    break;

                default:
                    break;
            }

            return true;
        }

        /**
         * If Wi-Fi is already on, the step finishes at once. Otherwise EnableWifiTask runs
         * synchronously on ConfigThread with a 5000 ms timeout, and a result of 0 means Wi-Fi came
         * on. Any other result is a waitable failure whose checker passes once Wi-Fi reports
         * enabled.
         */
        void handleEnableWifi() {
            if (mWiFiMonitor.isWiFiEnabled()) {
                mConfigStep.doNextStep();
            } else {
                EnableWifiTask task = new EnableWifiTask(mContext).setTimeout(5000);
                int result = task.call();
                if (result == 0) {
                    // The state is tested again after the blocking call, because stopConfig may
                    // have run while the thread waited.
                    if (mState.isRunning()) {
                        mConfigStep.doNextStep();
                    }
                } else if (mState.isRunning()) {
                    LogUtils.i(TAG, "Enable WiFi failed");
                    final MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_ENABLE_WIFI_FAILED, "Enable wifi timeout");
                    ResumeConfigChecker checker = new ResumeConfigChecker() {
                        @Override
                        public boolean checkUserResult() {
                            return mWiFiMonitor.isWiFiEnabled();
                        }
                    };
                    checker.setCallback(new MideaCallback() {
                        @Override
                        public void onComplete() {
                            if (mState.isRunning()) {
                                mConfigStep.doNextStep();
                            }
                        }

                        @Override
                        public void onError(MideaErrorMessage errorMessage) {
                            // The error passed in by the checker is ignored; the same enable-Wi-Fi
                            // error is reported again and the state goes back to WAITING.
                            if (mState.isRunning()) {
                                notifyConfigFailed(error, true);
                            }
                        }
                    });
                    mConfigStep.checker = checker;
                    notifyConfigFailed(error, true);
                }
            }
        }

        /**
         * Joins the router through the blocking connectWiFi with the caller's SSID, security
         * string and password. A missing security string, or one that contains "eap" in any case,
         * is a final failure before any connect is tried.
         */
        void handleConnectRouter() {
            if (TextUtils.isEmpty(mParams.routerSecurityParams)
                    || mParams.routerSecurityParams.toLowerCase().contains("eap")) {

                LogUtils.w(TAG, "Router security type unsupported: " + mParams.routerSecurityParams);
                MideaErrorMessage errorMessage = new MideaErrorMessage(
                        ErrorCode.ApConfigErroCode.CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED,
                        "Router security type unsupported",
                        null
                );
                notifyConfigFailed(errorMessage, false);

            } else if (mState.isRunning()) {

                int result = mWiFiMonitor.connectWiFi(mParams.routerSSID, mParams.routerSecurityParams,
                        mParams.routerPassword, null);
                // connectWiFi blocks, so the state is tested again before its result is acted on.
                if (!mState.isRunning()) {
                    return;
                }
                if (result == 0) {
                    // On success the BSSID actually joined replaces routerBSSID when Wi-Fi info
                    // provides one, and the random code is derived again from it and the password;
                    // V3 later sends randomCodeArray in its Wi-Fi configuration.
                    String bssid = null;
                    WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
                    if (wifiInfo != null) {
                        bssid = wifiInfo.getBSSID();
                    }
                    if (!TextUtils.isEmpty(bssid)) {
                        mParams.routerBSSID = bssid;
                    }
                    mParams.setRandomCodeArray(
                            DeviceRandomCodeManager.getInstance().getRandomCode(
                                    mParams.routerBSSID,
                                    mParams.routerPassword
                            ));
                    mConfigStep.doNextStep();
                } else {
                    final ConnectWifiChecker checker = new ConnectWifiChecker(mParams.routerSSID);
                    checker.setCallback(new MideaCallback() {
                        @Override
                        public void onComplete() {

                            String bssid = null;
                            WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
                            if (wifiInfo != null) {
                                bssid = wifiInfo.getBSSID();
                            }
                            if (!TextUtils.isEmpty(bssid)) {
                                mParams.routerBSSID = bssid;
                            }
                            mParams.setRandomCodeArray(
                                    DeviceRandomCodeManager.getInstance().getRandomCode(
                                            mParams.routerBSSID,
                                            mParams.routerPassword
                                    ));
                            mConfigStep.doNextStep();
                        }

                        @Override
                        public void onError(MideaErrorMessage err) {
                            notifyConfigFailed(err, true);
                        }
                    });
                    // connectWiFi results as handled here: -3 is a final failure with no resume,
                    // -2 a waitable timeout, any other non-zero a waitable failure. Both waitable
                    // cases resume once the phone is on routerSSID, repeating the BSSID and
                    // random-code update.
                    if (-3 == result) {
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_ROUTER_PWD_WRONG
                                , "Router password wrong", null);
                        notifyConfigFailed(err, false);
                    } else if (-2 == result) {
                        mConfigStep.checker = checker;
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_ROUTER_TIMEOUT
                                , "Router password wrong", null);
                        notifyConfigFailed(err, true);
                    } else {
                        mConfigStep.checker = checker;
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_ROUTER_FAILED
                                , "Router connect failed", null);
                        notifyConfigFailed(err, true);
                    }
                }
            }
        }

        /**
         * A deviceSSID ending in "xxxx" (case-sensitive here) is a pattern rather than a name, so
         * the phone does not try to join it: the step reports a waitable failure at once, and a
         * resume passes when the user has joined any network matching the pattern. Otherwise the
         * phone joins the device AP itself, and every non-zero result, -3 included, is waitable.
         */
        void handleConnectAP() {

            if (mParams.deviceSSID.endsWith("xxxx")) {
                LogUtils.i(TAG, "device ap is endwith xxxx");

                final ConnectWifiChecker checker = new ConnectWifiChecker(mParams.deviceSSID);
                checker.setCallback(new MideaCallback() {
                    @Override
                    public void onComplete() {

                        // After a passed check, the SSID actually joined replaces deviceSSID,
                        // since FIND_DEVICE_IN_AP compares scan results with it. Android reports
                        // an SSID that decodes as UTF-8 wrapped in double quotes, so
                        // "\"dev_ab_12f4\"" becomes "dev_ab_12f4".
                        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        String mssid = wifiInfo.getSSID();


                        if (mssid.startsWith("\"") && mssid.endsWith("\"")) {
                            mssid = mssid.substring(1, mssid.length() - 1);
                        }
                        mParams.deviceSSID = mssid;

                        mConfigStep.doNextStep();
                    }

                    @Override
                    public void onError(MideaErrorMessage err) {
                        notifyConfigFailed(err, true);
                    }
                });
                mConfigStep.checker = checker;
                MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_FAILED,
                        "MideaDevice ap connect failed", null);
                notifyConfigFailed(err, true);

            } else {
                int result = mWiFiMonitor.connectWiFi(mParams.deviceSSID, mParams.deviceSecurityParams,
                        mParams.devicePassword, null);
                if (mState.isRunning()) {
                    if (result == 0) {
                        mConfigStep.doNextStep();
                    } else {
                        final ConnectWifiChecker checker = new ConnectWifiChecker(mParams.deviceSSID);
                        checker.setCallback(new MideaCallback() {
                            @Override
                            public void onComplete() {

                                // Same as the pattern branch: the joined SSID replaces deviceSSID,
                                // with surrounding quotes removed, before the step moves on.
                                WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
                                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                String mssid = wifiInfo.getSSID();


                                if (mssid.startsWith("\"") && mssid.endsWith("\"")) {
                                    mssid = mssid.substring(1, mssid.length() - 1);
                                }
                                mParams.deviceSSID = mssid;

                                mConfigStep.doNextStep();
                            }

                            @Override
                            public void onError(MideaErrorMessage err) {
                                notifyConfigFailed(err, true);
                            }
                        });
                        if (-3 == result) {
                            mConfigStep.checker = checker;
                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_PWD_WRONG,
                                    "MideaDevice ap password wrong", null);
                            notifyConfigFailed(err, true);
                        } else if (-2 == result) {
                            mConfigStep.checker = checker;
                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_TIMEOUT,
                                    "MideaDevice ap connect timeout", null);
                            notifyConfigFailed(err, true);
                        } else {
                            mConfigStep.checker = checker;
                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_CONNECT_AP_FAILED,
                                    "MideaDevice ap connect failed", null);
                            notifyConfigFailed(err, true);
                        }
                    }
                }
            }
        }

        /**
         * Listens on the broadcast receive port while a FindLanDeviceTask searches for up to 30000
         * ms for a device whose reported SSID equals deviceSSID, ignoring case. The port is
         * stopped when a result arrives during a running state and started again before each
         * rerun. Retry and resume rerun this same task object, so its filter and callback stay in
         * place.
         */
        void handleFindDeviceInAP() {
            final FindLanDeviceTask task = new FindLanDeviceTask();
            task.setContext(mContext)
                    .setTimeout(30000)
                    .setDeviceFilter(new FindLanDeviceTask.DeviceFilter() {
                        @Override
                        public boolean accept(DeviceScanResult scanResult) {
                            return mParams.deviceSSID.equalsIgnoreCase(scanResult.getDeviceSSID());
                        }
                    }).setIsConfig(true);

            DeviceBroadcastManager.getInstance().startListenReceivePort();

            task.setCallback(new MideaDataCallback<DeviceScanResult>() {
                @Override
                public void onError(MideaErrorMessage errMsg) {
                    if (mState.isRunning()) {
                        DeviceBroadcastManager.getInstance().stopListenReceivePort();
                        // The budget of 1 allows one retry: the phone rejoins the device AP,
                        // ignoring connectWiFi's result, and the search runs again. A second
                        // timeout is a waitable failure whose resume reruns the search once the
                        // phone is back on the device AP.
                        if (mConfigStep.retry()) {
                            LogUtils.w(TAG, "Find device in AP timeout,retry it!");

                            mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                    , mParams.deviceSecurityParams
                                    , mParams.devicePassword
                                    , null);

                            DeviceBroadcastManager.getInstance().startListenReceivePort();
                            task.run();
                        } else {
                            final ConnectWifiChecker checker = new ConnectWifiChecker(mParams.deviceSSID);
                            checker.setCallback(new MideaCallback() {
                                @Override
                                public void onComplete() {
                                    DeviceBroadcastManager.getInstance().startListenReceivePort();
                                    task.run();
                                }

                                @Override
                                public void onError(MideaErrorMessage err) {
                                    notifyConfigFailed(err, true);
                                }
                            });
                            mConfigStep.checker = checker;
                            MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_AP_TIMEOUT,
                                    "Find device in AP timeout!", null);
                            notifyConfigFailed(errorMessage, true);
                        }
                    }
                }

                @Override
                public void onComplete(final DeviceScanResult data) {
                    if (mState.isRunning()) {
                        DeviceBroadcastManager.getInstance().stopListenReceivePort();
                        // The scan result is kept for the channel steps, and its fields seed the
                        // device object. A device type of 0 leaves the type unset for a later step
                        // to fill in.
                        mDeviceScanResult = data;

                        mDevice.setUdpVersion(data.getUdpVersion());
                        mDevice.setDeviceSN(data.getDeviceSN());
                        mDevice.setDeviceID(data.getDeviceID());
                        mDevice.setDeviceSSID(data.getDeviceSSID());


                        if (data.getDeviceType() != 0) {
                            mDevice.setDeviceType(Util.byteToHexString(data.getDeviceType()));
                        }
                        mDevice.setDeviceSubtype(Short.toString(data.getDeviceSubType()));

                        // The UDP version picks the handler for the rest of the run: 2 or 3 gives
                        // V3ConfigStepHandler, 0 or 1 gives V12ConfigStepHandler, and any other
                        // value is a final failure. The handler is set before doNextStep posts the
                        // next message, so CfgStepHandler's default branch finds it.
                        if (data.getUdpVersion() == 2 || data.getUdpVersion() == 3) {
                            LogUtils.i(TAG, "MideaDevice ap configuration type is third and four generation!");
                            mNextStepHandler = new V3ConfigStepHandler();
                            mConfigStep.doNextStep();
                        } else if (data.getUdpVersion() == 0 || data.getUdpVersion() == 1) {
                            LogUtils.i(TAG, "MideaDevice ap configuration type is normal!");
                            mNextStepHandler = new V12ConfigStepHandler();
                            mConfigStep.doNextStep();
                        } else {
                            MideaErrorMessage errorMessage = new MideaErrorMessage(
                                    ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_AP_NOT_SUPPORT,
                                    "Ap config protocol version not support"
                                    , null
                            );
                            notifyConfigFailed(errorMessage, false);
                        }
                    }

                    // Runs whether or not the task is still running: a version-3 device that
                    // reports a non-zero error code has that code forwarded to onLastErrorReport
                    // with the device's own SN and timestamp. getCallback is read when the
                    // runnable runs on the main thread.
                    if (data.getUdpVersion() == 3 && data.getErrorCode() != 0) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getCallback() != null) {
                                    Map<String, Object> map = mDevice.getMap();
                                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                                    getCallback().onLastErrorReport(data.getDeviceSN(), data.getTimeStamp(), data.getErrorCode(), map);
                                }
                            }
                        });
                    }
                }
            });

            task.run();
        }

        /**
         * Opens a new DeviceChannel with heartbeat off toward the IP and port from the AP scan.
         * The listener is registered before updateIpAndPort and moves the step forward on connect.
         * On failure it spends a retry, sleeps 1500 ms, rejoins the device AP and calls this
         * method again, which builds another channel. Once both retries are spent the failure is
         * waitable: error code -2 gives CONNECT_DEVICE_EXCEPTION, anything else
         * CONNECT_DEVICE_FAILED, and a resume runs this method again.
         */
        void handleConnectDevice() {
            DeviceChannel lanDeviceChannel = new DeviceChannel(mDevice.getDeviceSN(), mDevice.getDeviceID());
            lanDeviceChannel.setEnableHeartbeat(false);
            final DeviceChannel.LanDeviceChannelListener listener = new DeviceChannel.LanDeviceChannelListener() {
                @Override
                public void onConnected(DeviceChannel lanDeviceChannel) {
                    if (mState.isRunning()) {
                        LogUtils.i(TAG, "Connect device success!");
                        mLanDeviceChannel = lanDeviceChannel;
                        // Each listener removes itself once it has acted, so later events on the
                        // channel do not run this step's logic again.
                        mLanDeviceChannel.removeDeviceChannelListener(this);
                        mConfigStep.doNextStep();
                    }
                }

                @Override
                public void onConnectFailed(final DeviceChannel lanDeviceChannel, int errorCode) {
                    if (mState.isRunning()) {
                        lanDeviceChannel.removeDeviceChannelListener(this);
                        if (mConfigStep.retry()) {
                            LogUtils.w(TAG, "Connect device failed,retry it!");
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The state is tested again after the sleep, because a stop may have
                            // come in meanwhile.
                            if (mState.isRunning()) {
                                mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                        , mParams.deviceSecurityParams
                                        , mParams.devicePassword
                                        , null);
                                handleConnectDevice();
                            }
                        } else {
                            final ConnectWifiChecker checker = new ConnectWifiChecker(mParams.deviceSSID);
                            checker.setCallback(new MideaCallback() {
                                @Override
                                public void onComplete() {
                                    handleConnectDevice();
                                }

                                @Override
                                public void onError(MideaErrorMessage err) {
                                    notifyConfigFailed(err, true);
                                }
                            });
                            mConfigStep.checker = checker;
                            if (-2 == errorCode) {
                                LogUtils.e(TAG, "Connect device exception!");
                                MideaErrorMessage errorMessage = new MideaErrorMessage(
                                        ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_EXCEPTION
                                        , "MideaDevice connect exception!"
                                        , null
                                );
                                notifyConfigFailed(errorMessage, true);
                            } else {
                                LogUtils.e(TAG, "Connect device failed!");
                                MideaErrorMessage errorMessage = new MideaErrorMessage(
                                        ErrorCode.ApConfigErroCode.CODE_CONNECT_DEVICE_FAILED
                                        , "MideaDevice connect failed!"
                                        , null
                                );
                                notifyConfigFailed(errorMessage, true);
                            }
                        }
                    }
                }

                @Override
                public void onDisconnected(DeviceChannel lanDeviceChannel) {
                    // Disconnects are only logged; they do not change the step.
                    LogUtils.d("DeviceApConfigTask", "disconnected devicechannel="+lanDeviceChannel.getDeviceIP());
                }
            };
            lanDeviceChannel.registerDeviceChannelListener(listener);
            lanDeviceChannel.updateIpAndPort(mDeviceScanResult.getDeviceIP(), mDeviceScanResult.getDevicePort());
        }

        /**
         * A device that already reports an ID is left alone. The write happens only when the ID is
         * empty or equals one of the two literals checked here. The request carries the SN and an
         * ID built by createDeviceID from SN and type, is signed and encrypted, waits up to 6000
         * ms for a reply, and its reply is handled on ConfigThread.
         */
        void handleWriteDevID() {
            if (TextUtils.isEmpty(mDevice.getDeviceID()) || "000000000000".equals(mDevice.getDeviceID()) || "0".equals(mDevice.getDeviceID())) {
                LogUtils.i(TAG, "Device id is empty,need write");
            } else {
                LogUtils.i(TAG, "No need to write device: " + mDevice.getDeviceID());
                mConfigStep.doNextStep();
                return;
            }

            // connectDevice blocks ConfigThread until the channel reports connected or failed. A
            // failed connect spends a retry and runs this method again after rejoining the device
            // AP; once the budget is spent the failure is final, reported with the A0 socket code.
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {

                LogUtils.i(TAG, "Device channel not connected");

                if (!connectDevice()) {
                    if (mConfigStep.retry()) {
                        LogUtils.i(TAG, "Write device ID failed ,retry it!");

                        mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                , mParams.deviceSecurityParams
                                , mParams.devicePassword
                                , null);

                        handleWriteDevID();
                    } else {
                        LogUtils.i(TAG, "Write device ID failed");
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION
                                , "Write device id IO Exception", null);
                        notifyConfigFailed(err, false);
                    }
                    return;
                }
                // The blocking connect may have outlasted a stop, so the state is tested before
                // the request is built.
                if (!mState.isRunning()) {
                    LogUtils.i(TAG, "Device state not running.");
                    return;
                }
            }

            WriteDeviceIDRequest commandRequest = new WriteDeviceIDRequest(
                    mDevice.getDeviceSN()
                    , MideaUtils.createDeviceID(mDevice.getDeviceSN(), mDevice.getDeviceType()));

            TransportRequest request = new TransportRequest(
                    mDevice.getDeviceID()
                    , Command.WifiCommand.COMMAND_WRITE_DEVICE_ID
                    , Command.WifiCommand.COMMAND_WRITE_DEVICE_ID_RESPONSE
                    , commandRequest.toBytes()
            );

            request.setDeviceChannel(mLanDeviceChannel);
            request.setNeedResponse(true);
            request.setNeedSign(true);
            request.setNeedEncrypt(true);
            request.setReadTimeout(6000);
            request.setResultHandler(new DefaultDataHandler<>(WriteDeviceIDResult.class));

            // The transport callback only posts to ConfigThread. The state is tested both before
            // posting and when the runnable runs, because a stop can land between the two.
            request.submit(null, new TransportCallback() {
                @Override
                protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                    if (mState.isRunning()) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mState.isRunning()) {
                                    // Response codes as handled here: 0 success, 1 illegal
                                    // datagram, 2 socket error, 3 timeout, 4 illegal result,
                                    // anything else a general failure. Codes 2 and 3 rejoin the
                                    // device AP and resend while budget remains; all other
                                    // failures are final.
                                    int code = response.getCode();
                                    if (code == 0) {
                                        WriteDeviceIDResult result = (WriteDeviceIDResult) response.getResult();
                                        String deviceID = result.getDeviceID();
                                        LogUtils.i(TAG, "Write device id success: " + deviceID);
                                        // A 12-character ID is converted by Util.hexToDecString
                                        // and any other length is kept as sent. The new ID goes
                                        // into both mDevice and the channel so later requests on
                                        // that channel use it.
                                        if (deviceID.length() == 12) {
                                            deviceID = Util.hexToDecString(deviceID);
                                        }
                                        mDevice.setDeviceID(deviceID);
                                        mLanDeviceChannel.setDeviceID(deviceID);
                                        mConfigStep.doNextStep();
                                    } else if (1 == code) {
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_PROTOCOL_ILLEGAL
                                                , "Write device id datagram illegal", null);
                                        notifyConfigFailed(err, false);
                                    } else if (2 == code) {
                                        if (mConfigStep.retry()) {
                                            LogUtils.i(TAG, "Write device id socket failed ,retry it!");

                                            mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                                    , mParams.deviceSecurityParams
                                                    , mParams.devicePassword
                                                    , null);

                                            handleWriteDevID();
                                        } else {
                                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_SOCKET_EXCEPTION
                                                    , "Write device id IO Exception", null);
                                            notifyConfigFailed(err, false);
                                        }
                                    } else if (3 == code) {
                                        if (mConfigStep.retry()) {

                                            mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                                    , mParams.deviceSecurityParams
                                                    , mParams.devicePassword
                                                    , null);

                                            handleWriteDevID();

                                            LogUtils.i(TAG, "Write device id failed ,retry it!");
                                        } else {
                                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_TIMEOUT
                                                    , "Write device id timeout", null);
                                            notifyConfigFailed(err, false);
                                        }
                                    } else if (4 == code) {
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_RESULT_ILLEGAL
                                                , "Write device id response illegal", null);
                                        notifyConfigFailed(err, false);
                                    } else {
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_ID_FAILED
                                                , "Write device id failed", null);
                                        notifyConfigFailed(err, false);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Queries basic device information, wrapped in a data-transmit command. The connect and
         * retry handling matches handleWriteDevID, and reply codes map the same way except that
         * code 3 counts as success.
         */
        void handleGetDevBasicInfo() {
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {

                if (!connectDevice()) {

                    if (mConfigStep.retry()) {
                        LogUtils.i(TAG, "Query A0 failed ,retry it!");

                        mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                , mParams.deviceSecurityParams
                                , mParams.devicePassword
                                , null);

                        handleGetDevBasicInfo();
                    } else {
                        LogUtils.i(TAG, "Get dev basic info failed as connect device failed........");
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION
                                , "Get device A0 IO Exception", null);
                        notifyConfigFailed(err, false);
                    }
                    return;
                }
                if (!mState.isRunning()) {
                    return;
                }
            }

            // Body: a DeviceCommandRequest for the device type from the AP scan, a fresh message
            // ID from UartDatagram and a 19-byte all-zero payload.
            DeviceCommandRequest commandRequest = new DeviceCommandRequest(mDeviceScanResult.getDeviceType()
                    , UartDatagram.createMessageID()
                    , UartDatagram.MSG_TYPE_BASIC_INFO_QUERY
                    , new byte[19]
            );

            TransportRequest request = new TransportRequest();
            request.setDeviceID(mDevice.getDeviceID())
                    .setRequestType(Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT);

            request.setResponseType(Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE);
            // Signed and encrypted, with a 10000 ms read timeout, longer than the ID write's 6000
            // ms.
            request.setReadTimeout(10000)
                    .setNeedEncrypt(true)
                    .setNeedSign(true);
            request.setNeedResponse(true)
                    .setBodyData(commandRequest.toBytes());
            request.setDeviceChannel(mLanDeviceChannel);
            request.setResultHandler(new DefaultDataHandler<>(GetA0InfoResult.class));

            request.submit(null, new TransportCallback() {
                @Override
                protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                    if (mState.isRunning()) {

                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mState.isRunning()) {
                                    int code = response.getCode();
                                    if (code == 0) {
                                        GetA0InfoResult result = (GetA0InfoResult) response.getResult();
                                        // The device type from the reply gives way to the one read
                                        // from the device SSID when that can be read and differs
                                        // once "0x" is removed. Example: if the reply's hex string
                                        // is "b6" and getDeviceTypeFromSSID returns "0xac", the
                                        // stored type is "ac".
                                        String devType = Util.byteToHexString(result.getDeviceType());
                                        short subType = result.getDeviceSubType();
                                        String ssidDevType = MideaUtils.getDeviceTypeFromSSID(mDevice.getDeviceSSID());
                                        if (!TextUtils.isEmpty(ssidDevType)) {
                                            ssidDevType = ssidDevType.replace("0x", "");
                                            if (!TextUtils.isEmpty(ssidDevType) && !ssidDevType.equalsIgnoreCase(devType)) {
                                                devType = ssidDevType;
                                            }
                                        }
                                        mDevice.setDeviceType(devType);
                                        mDevice.setDeviceSubtype(Short.toString(subType));

                                        LogUtils.i(TAG, String.format("Get device a0 info success, device type: %s subType: %s"
                                                , mDevice.getDeviceType(), mDevice.getDeviceSubtype()));

                                        mConfigStep.doNextStep();
                                    } else if (1 == code) {
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_PROTOCOL_ILLEGAL
                                                , "Query A0 datagram illegal", null);
                                        notifyConfigFailed(err, false);
                                    } else if (2 == code) {
                                        if (mConfigStep.retry()) {
                                            LogUtils.i(TAG, "Get device a0 info failed ,retry it!");

                                            mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                                    , mParams.deviceSecurityParams
                                                    , mParams.devicePassword
                                                    , null);

                                            handleGetDevBasicInfo();
                                        } else {
                                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION
                                                    , "Query A0 IO Exception", null);
                                            notifyConfigFailed(err, false);
                                        }
                                    } else if (3 == code) {
                                        // Code 3 does not fail this step: the subtype is set to 0,
                                        // the type stays as the AP scan left it, and the run
                                        // continues.
                                        mDevice.setDeviceSubtype(Short.toString((short) 0));
                                        LogUtils.i(TAG, String.format("Get device a0 info success, device type: %s subType: %s"
                                                , mDevice.getDeviceType(), mDevice.getDeviceSubtype()));
                                        mConfigStep.doNextStep();
                                    } else if (4 == code) {
                                        LogUtils.i(TAG, "Get device a0 info failed as response result illegal");
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_RESULT_ILLEGAL
                                                , "Query A0 response illegal", null);
                                        notifyConfigFailed(err, false);
                                    } else {
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_FAILED
                                                , "Query A0 failed", null);
                                        notifyConfigFailed(err, false);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Sends the router SSID, password and the security byte from getSecurity with
         * WriteWifiCfgRequest. No sign or encrypt flags are set, unlike the two requests above. A
         * code-0 reply still ends the run unless its result field is 0. V3ConfigStepHandler
         * overrides this method with a different request.
         */
        void handleWriteWifiCfg() {
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {

                // Connect and retry handling matches handleWriteDevID; once the budget is spent
                // the failure is final with the A0 socket code.
                if (!connectDevice()) {
                    if (mConfigStep.retry()) {
                        LogUtils.i(TAG, "Write wifi configuration failed ,retry it!");

                        mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                , mParams.deviceSecurityParams
                                , mParams.devicePassword
                                , null);

                        handleWriteWifiCfg();
                    } else {
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION
                                , "Write wifi configuration IO Exception", null);
                        notifyConfigFailed(err, false);
                    }
                    return;
                }
                if (!mState.isRunning()) {
                    return;
                }
            }

            byte secType = getSecurity(mParams.routerSecurityParams);
            WriteWifiCfgRequest commandRequest = new WriteWifiCfgRequest(mParams.routerSSID
                    , mParams.routerPassword, secType);

            TransportRequest request = new TransportRequest(
                    mDevice.getDeviceID()
                    , Command.WifiCommand.COMMAND_WRITE_WIFI_INFO
                    , Command.WifiCommand.COMMAND_WRITE_WIFI_INFO_RESPONSE
                    , commandRequest.toBytes()
            );

            request.setResultHandler(new DefaultDataHandler<>(WriteWifiCfgResult.class));
            request.setDeviceChannel(mLanDeviceChannel);
            request.setNeedResponse(true);

            request.submit(null, new TransportCallback() {
                @Override
                protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                    if (mState.isRunning()) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mState.isRunning()) {
                                    int code = response.getCode();
                                    if (code == 0) {
                                        WriteWifiCfgResult result = (WriteWifiCfgResult) response.getResult();
                                        if (result.result == 0) {
                                            LogUtils.i(TAG, "Write wifi configuration success!");
                                            mConfigStep.doNextStep();
                                        } else {
                                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED,
                                                    "Write wifi configuration return error", null);
                                            notifyConfigFailed(error, false);
                                        }
                                    } else if (1 == code) {
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PROTOCOL_ILLEGAL
                                                , "Query A0 datagram illegal", null);
                                        notifyConfigFailed(err, false);
                                    } else if (2 == code) {
                                        // Socket errors and timeouts both rejoin the device AP and
                                        // send again while budget remains; every other failure is
                                        // final.
                                        if (mConfigStep.retry()) {
                                            LogUtils.i(TAG, "Write wifi configuration failed ,retry it!");
                                            mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                                    , mParams.deviceSecurityParams
                                                    , mParams.devicePassword
                                                    , null);
                                            handleWriteWifiCfg();
                                        } else {
                                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_SOCKET_EXCEPTION
                                                    , "Write wifi configuration IO Exception", null);
                                            notifyConfigFailed(err, false);
                                        }
                                    } else if (3 == code) {
                                        if (mConfigStep.retry()) {
                                            LogUtils.i(TAG, "Write wifi configuration failed ,retry it!");
                                            mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                                    , mParams.deviceSecurityParams
                                                    , mParams.devicePassword
                                                    , null);
                                            handleWriteWifiCfg();
                                        } else {
                                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_TIMEOUT
                                                    , "Write wifi configuration timeout", null);
                                            notifyConfigFailed(err, false);
                                        }
                                    } else if (4 == code) {
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_RESULT_ILLEGAL
                                                , "Write wifi configuration response illegal", null);
                                        notifyConfigFailed(err, false);
                                    } else {
                                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED
                                                , "Write wifi configuration failed", null);
                                        notifyConfigFailed(err, false);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Tells the device to switch from AP to station mode and waits for no reply from it. Code
         * 0 moves on. A non-zero code while the channel has dropped makes the phone rejoin the AP
         * and send again without calling retry, so this path does not use the budget. A non-zero
         * code while the channel is still connected is final.
         */
        void handleSwitchApToSta() {
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {

                if (!connectDevice()) {
                    if (mConfigStep.retry()) {
                        LogUtils.i(TAG, "Switch ap to sta failed ,retry it!");

                        mWiFiMonitor.connectWiFi(mParams.deviceSSID, mParams.deviceSecurityParams,
                                mParams.devicePassword, null);

                        handleSwitchApToSta();
                    } else {
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION
                                , "Switch ap to sta IO Exception", null);
                        notifyConfigFailed(err, false);
                    }
                    return;
                }
                if (!mState.isRunning()) {
                    return;
                }
            }

            SwitchAPToSTARequest commandRequest = new SwitchAPToSTARequest();

            TransportRequest request = new TransportRequest(
                    mDevice.getDeviceID()
                    , Command.WifiCommand.COMMAND_SWITCH_WIFI_MODE
                    , Command.WifiCommand.COMMAND_SWITCH_WIFI_MODE_RESPONSE
                    , commandRequest.toBytes()
            );
            request.setDeviceChannel(mLanDeviceChannel);

            request.setResultHandler(new DefaultDataHandler<>(SwitchAPToSTAResult.class));
            //无需回应
            request.setNeedResponse(false);
            request.submit(null, new TransportCallback() {
                @Override
                protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                    if (mState.isRunning()) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mState.isRunning()) {
                                    int code = response.getCode();
                                    if (code == 0) {
                                        mConfigStep.doNextStep();
                                    } else if (!mLanDeviceChannel.isConnected()) {
                                        LogUtils.i(TAG, "MideaDevice disconnected,but still do next task");
                                        mWiFiMonitor.connectWiFi(mParams.deviceSSID, mParams.deviceSecurityParams,
                                                mParams.devicePassword, null);
                                        handleSwitchApToSta();
                                    } else {
                                        MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_SWITCH_STA_FAILED,
                                                "Switch ap to sta IO Exception", null);
                                        notifyConfigFailed(error, false);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Closes the device channel first, then rejoins the router through the blocking
         * connectWiFi. On success routerBSSID is refreshed when Wi-Fi info provides one; the
         * random code is not derived again here. Every non-zero result, -3 included, is a waitable
         * failure that resumes once the phone is on routerSSID.
         */
        void handleReconnectRouter() {

            if (mLanDeviceChannel != null) {
                mLanDeviceChannel.close();
            }

            int result = mWiFiMonitor.connectWiFi(mParams.routerSSID, mParams.routerSecurityParams,
                    mParams.routerPassword, null);
            if (mState.isRunning()) {
                if (result == 0) {
                    if (!mState.isRunning()) {
                        return;
                    }
                    String bssid = null;
                    WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
                    if (wifiInfo != null) {
                        bssid = wifiInfo.getBSSID();
                    }
                    if (!TextUtils.isEmpty(bssid)) {
                        mParams.routerBSSID = bssid;
                    }
                    mConfigStep.doNextStep();
                } else {
                    final ConnectWifiChecker checker = new ConnectWifiChecker(mParams.routerSSID);
                    checker.setCallback(new MideaCallback() {
                        @Override
                        public void onComplete() {

                            String bssid = null;
                            WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
                            if (wifiInfo != null) {
                                bssid = wifiInfo.getBSSID();
                            }
                            if (!TextUtils.isEmpty(bssid)) {
                                mParams.routerBSSID = bssid;
                            }
                            mConfigStep.doNextStep();
                        }

                        @Override
                        public void onError(MideaErrorMessage err) {
                            notifyConfigFailed(err, true);
                        }
                    });

                    if (-3 == result) {
                        mConfigStep.checker = checker;
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_PWD_WRONG,
                                "Reconnect router password wrong", null);
                        notifyConfigFailed(err, true);
                    } else if (-2 == result) {
                        mConfigStep.checker = checker;
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_TIMEOUT
                                , "Reconnect router password wrong", null);
                        notifyConfigFailed(err, true);
                    } else {
                        mConfigStep.checker = checker;
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_RECONNECT_ROUTER_FAILED
                                , "Reconnect router connect failed", null);
                        notifyConfigFailed(err, true);
                    }
                }
            }
        }

        /**
         * Searches LAN and WAN at once for up to 90000 ms for a device whose SN matches the one
         * learned in the AP, ignoring case, and passes randomCodeStr to the search. The broadcast
         * receive port is started first and stopped on any result, whether or not the task is
         * still running.
         */
        void handleFindDevInRouter() {

            findLanAndWanDeviceTask = new FindLanAndWanDeviceTask();

            DeviceBroadcastManager.getInstance().startListenReceivePort();


            findLanAndWanDeviceTask.setContext(mContext)
                    .setDeviceSN(mDevice.getDeviceSN())
                    .setRandomCode(mParams.randomCodeStr)
                    .setTimeout(90000)
                    .setLanDeviceFilter(new FindLanDeviceTask.DeviceFilter() {
                        @Override
                        public boolean accept(DeviceScanResult scanResult) {
                            return scanResult.getDeviceSN().equalsIgnoreCase(mDevice.getDeviceSN());
                        }
                    })
                    .setWanDeviceFilter(new FindWanDeviceTask.DeviceFilter() {
                        @Override
                        public boolean accept(String sn) {
                            return mDevice.getDeviceSN().equalsIgnoreCase(sn);
                        }
                    })
                    .setCallback(new MideaDataCallback<Object>() {
                        @Override
                        public void onComplete(final Object data) {
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            if (mState.isRunning()) {
                                mWorkHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mState.isRunning()) {
                                            // The result's type shows how the device was found. A
                                            // DeviceScanResult overwrites ID and SN and fills
                                            // type, subtype and SSID only where they are still
                                            // empty or a pattern; a type of 0 falls back to the
                                            // type read from the SSID. A device object contributes
                                            // its SN and any non-empty SSID, type and subtype. Any
                                            // other object changes nothing.
                                            if (data instanceof DeviceScanResult) {
                                                LogUtils.i(TAG, "Find device in router success");
                                                DeviceScanResult result = (DeviceScanResult) data;

                                                mDevice.setDeviceID(result.getDeviceID());
                                                mDevice.setDeviceSN(result.getDeviceSN());
                                                if (TextUtils.isEmpty(mDevice.getDeviceType())) {
                                                    if (result.getDeviceType() == 0) {
                                                        mDevice.setDeviceType(MideaUtils.getDeviceTypeFromSSID(mDevice.getDeviceSSID()));
                                                    } else {
                                                        mDevice.setDeviceType(Util.byteToHexString(result.getDeviceType()));
                                                    }
                                                }
                                                if (TextUtils.isEmpty(mDevice.getDeviceSubtype())) {
                                                    mDevice.setDeviceSubtype(Short.toString(result.getDeviceSubType()));
                                                }
                                                mDevice.setDeviceProtocolVersion(result.getProtocolVersion());
                                                if (TextUtils.isEmpty(mDevice.getDeviceSSID()) || mDevice.getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                                                    mDevice.setDeviceSSID(result.getDeviceSSID());
                                                }
                                            } else if (data instanceof MideaDevice) {
                                                if (mDevice == null) {
                                                    mDevice = (MideaDevice) data;
                                                } else {
                                                    mDevice.setDeviceSN(((MideaDevice) data).getDeviceSN());
                                                    String tmp = ((MideaDevice) data).getDeviceSSID();
                                                    if (!TextUtils.isEmpty(tmp)) mDevice.setDeviceSSID(tmp);
                                                    tmp = ((MideaDevice) data).getDeviceType();
                                                    if (!TextUtils.isEmpty(tmp)) mDevice.setDeviceType(tmp);
                                                    tmp = ((MideaDevice) data).getDeviceSubtype();
                                                    if (!TextUtils.isEmpty(tmp)) mDevice.setDeviceSubtype(tmp);
                                                }
                                            } else {
                                                LogUtils.i(TAG, "Find device in wan success");
                                            }

                                            // After any success the router SSID and password go to
                                            // SstInitManager.initWifiInfo, and doNextStep then
                                            // completes the run, because this is the last node.
                                            SstInitManager.getInstance().initWifiInfo(mParams.routerSSID, mParams.routerPassword);
                                            mConfigStep.doNextStep();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(MideaErrorMessage errMsg) {
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            if (mState.isRunning()) {
                                // This step's budget is 0, so retry returns false on the first
                                // error and that first failure ends the run with a final timeout;
                                // no checker is set, so it cannot be resumed.
                                if (mConfigStep.retry()) {
                                    LogUtils.w(TAG, "Find device in router failed,retry it!");
                                } else {
                                    MideaErrorMessage error = new MideaErrorMessage(
                                            ErrorCode.ApConfigErroCode.CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT
                                            , "Find device in router timeout!", null);
                                    notifyConfigFailed(error, false);
                                }
                            }
                        }
                    });

            findLanAndWanDeviceTask.run();
        }

        /**
         * Synchronous connect used by the channel steps. It creates mLanDeviceChannel if there is
         * none, registers a one-shot listener that opens a latch on connect or failure, points the
         * channel at the scanned IP and port and blocks ConfigThread. await has no timeout, so it
         * returns only after one of those callbacks or an interrupt. The result is the channel's
         * own connected flag, so an interrupt simply ends in that check. mDeviceScanResult must
         * already be set.
         */
        boolean connectDevice() {
            final CountDownLatch latch = new CountDownLatch(1);

            DeviceChannel.LanDeviceChannelListener listener = new DeviceChannel.LanDeviceChannelListener() {
                @Override
                public void onConnected(DeviceChannel lanDeviceChannel) {
                    lanDeviceChannel.removeDeviceChannelListener(this);
                    latch.countDown();
                }

                @Override
                public void onConnectFailed(DeviceChannel lanDeviceChannel, int errorCode) {
                    lanDeviceChannel.removeDeviceChannelListener(this);
                    latch.countDown();
                }

                @Override
                public void onDisconnected(DeviceChannel lanDeviceChannel) {

                }
            };

            // An existing channel is reused, keeping the device ID set on it by a successful ID
            // write.
            if (mLanDeviceChannel == null) {
                mLanDeviceChannel = new DeviceChannel(mDevice.getDeviceSN(), mDevice.getDeviceID());
            }
            mLanDeviceChannel.registerDeviceChannelListener(listener);
            mLanDeviceChannel.updateIpAndPort(mDeviceScanResult.getDeviceIP(), mDeviceScanResult.getDevicePort());
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return mLanDeviceChannel.isConnected();
        }
    }

    /**
     * Runs CONNECT_DEVICE through FIND_DEVICE_IN_ROUTER for UDP versions 0 and 1, each with the
     * inherited method. It does not test the state itself; CfgStepHandler tests it before
     * delegating here. Step names not listed are ignored and return true.
     */
    private class V12ConfigStepHandler extends CfgStepHandler {

        @Override
        public boolean handleMessage(Message msg) {
            switch (mConfigStep.getStepName()) {

                case CONNECT_DEVICE:
                    handleConnectDevice();
                    break;

                case WRITE_DEVICE_ID:
                    handleWriteDevID();
                    break;

                case GET_DEVICE_BASIC_INFO:
                    handleGetDevBasicInfo();
                    break;

                case WRITE_WIFI_CONFIGURATION:
                    handleWriteWifiCfg();
                    break;

                case SWITCH_STA:
                    handleSwitchApToSta();
                    break;

                case RECONNECT_ROUTER:
                    handleReconnectRouter();
                    break;

                case FIND_DEVICE_IN_ROUTER:
                    handleFindDevInRouter();
                    break;

                default:
                    break;
            }

            return true;
        }
    }

    /**
     * Handles UDP versions 2 and 3. Device scanning stops before connecting and starts again
     * before the router search. WRITE_DEVICE_ID, GET_DEVICE_BASIC_INFO and SWITCH_STA pass
     * straight to the next step, and the Wi-Fi write uses this class's own handleWriteWifiCfg.
     * FIND_DEVICE_IN_WAN shares the router-search branch, though startConfig never puts it in the
     * chain.
     */
    private class V3ConfigStepHandler extends CfgStepHandler {
        @Override
        public boolean handleMessage(Message msg) {
            switch (mConfigStep.getStepName()) {

                case CONNECT_DEVICE:
                    DeviceBroadcastManager.getInstance().stopScanDevice();
                    handleConnectDevice();
                    break;

                case WRITE_DEVICE_ID:
                    mConfigStep.doNextStep();
                    break;

                case GET_DEVICE_BASIC_INFO:
                    mConfigStep.doNextStep();
                    break;

                case WRITE_WIFI_CONFIGURATION:
                    handleWriteWifiCfg();
                    break;

                case SWITCH_STA:
                    mConfigStep.doNextStep();
                    break;

                case RECONNECT_ROUTER:
                    handleReconnectRouter();
                    break;

                case FIND_DEVICE_IN_ROUTER:
                case FIND_DEVICE_IN_WAN:
                    DeviceBroadcastManager.getInstance().startScanDevice(mContext);

                    handleFindDevInRouter();
                    break;

                default:
                    break;
            }

            return true;
        }

        @Override
        void handleWriteWifiCfg() {
            if (mLanDeviceChannel == null || !mLanDeviceChannel.isConnected()) {
                if (!connectDevice()) {
                    // When the connect fails and a retry remains, the phone rejoins the AP and the
                    // handler calls itself again, as the V12 handler does.
                    if (mConfigStep.retry()) {
                        LogUtils.i(TAG, "Write wifi configuration failed ,retry it!");

                        mWiFiMonitor.connectWiFi(mParams.deviceSSID
                                , mParams.deviceSecurityParams
                                , mParams.devicePassword
                                , null);

                        handleWriteWifiCfg();
                    } else {
                        MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_GET_A0_SOCKET_EXCEPTION
                                , "Write wifi configuration IO Exception", null);
                        notifyConfigFailed(err, false);
                    }
                    return;
                }
                if (!mState.isRunning()) {
                    return;
                }
            }

            int channel = WifiInfoUtil.getChannelByFrequency(mParams.frequency);
            // The flag is true only when the AP scan reported both the extra fields enabled and
            // extra-channel support; otherwise it is sent as false.
            boolean supportChannel = mDeviceScanResult.isEnableExtra() && mDeviceScanResult.isSupportExtraChannel();
            LogUtils.d(TAG, "Ap config,Tcp write wifi configuration,The channel:" + channel + " ,The freq:" + mParams.frequency);
            WifiConfigRequest configRequest = new WifiConfigRequest(mParams.routerSSID
                    , mParams.routerPassword
                    , mParams.routerBSSID
                    , Util.intArrayToByteArray(mParams.randomCodeArray)
                    , channel, supportChannel);

            TransportRequest request = new TransportRequest(
                    mDevice.getDeviceID()
                    , Command.WifiCommand.COMMAND_CONFIGURE_WIFI_REQUEST
                    , Command.WifiCommand.COMMAND_CONFIGURE_WIFI_RESPONSE
                    , configRequest.toBytes());

            request.setDeviceChannel(mLanDeviceChannel)
                    .setResultHandler(new DefaultDataHandler<>(WifiConfigResult.class))
                    .setNeedResponse(true);

            request.submit(null, new TransportCallback() {
                @Override
                protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                    if (mState.isRunning()) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mState.isRunning()) {
                                    int code = response.getCode();
                                    if (code == 0) {
                                        WifiConfigResult result = (WifiConfigResult) response.getResult();
                                        int errorCode = result.getErrorCode();
                                        if (errorCode == 0) {
                                            LogUtils.i(TAG, "Write wifi configuration success!");
                                            mConfigStep.doNextStep();
                                        } else {
                                            MideaErrorMessage error = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED,
                                                    "Write wifi configuration return error", null);
                                            notifyConfigFailed(error, false);
                                        }
                                    } else {
                                        LogUtils.i(TAG, "Write wifi config failed");
                                        // Unlike the inherited method, codes 2 and 3 move on to
                                        // reconnecting the router instead of retrying or failing;
                                        // codes 1 and 4 and any other non-zero code are final.
                                        if (2 == code || 3 == code) {

                                            mConfigStep.doNextStep();
                                        } else if (1 == code) {
                                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_PROTOCOL_ILLEGAL
                                                    , "Query A0 datagram illegal", null);
                                            notifyConfigFailed(err, false);
                                        } else if (4 == code) {
                                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_RESULT_ILLEGAL
                                                    , "Write wifi configuration response illegal", null);
                                            notifyConfigFailed(err, false);
                                        } else {
                                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.ApConfigErroCode.CODE_WRITE_WIFI_INFO_FAILED
                                                    , "Write wifi configuration failed", null);
                                            notifyConfigFailed(err, false);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
