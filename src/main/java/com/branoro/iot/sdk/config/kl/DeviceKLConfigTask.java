/*
 * Runs a three-step Wi-Fi provisioning flow on a private worker thread: connect the phone to the
 * router, send the KL multicast carrying the router credentials, then look for the device on the
 * LAN or WAN. Steps are a linked chain of KLConfigStep objects; each step's handler calls
 * doNextStep, which posts the next step to the worker Handler or finishes the flow after the last
 * one. A failure either ends the task (STATE_ERROR, resources released) or parks it in
 * STATE_WAITING, from which resumeConfig re-runs the current step's checker or simply advances.
 * Progress, errors and the found device are reported to the caller through the inherited
 * main-thread handler.
 */
package com.branoro.iot.sdk.config.kl;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaCallback;
import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.common.ErrorCode;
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
import com.branoro.iot.sdk.config.task.FindLanAndWanDeviceTask;
import com.branoro.iot.sdk.config.task.FindLanDeviceTask;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.SstInitManager;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;
import com.branoro.iot.sdk.local.broadcast.MBSenderHelper;

import java.util.Map;

/**
 * 设备KL配网任务
 */
public class DeviceKLConfigTask extends DeviceConfigTask {

    /**
     * Message code whose obj is the KLConfigStep to run next; handled by ConfigStepHandler on the
     * worker thread.
     */
    private static final int MSG_CONFIG_STEP_UPDATE = 1;

    /**
     * Message code with no payload, sent by resumeConfig to re-enter the current step after a
     * waiting failure.
     */
    private static final int MSG_RESUME_CONFIGURE = 2;

    /**
     * Bound to the HandlerThread created in the constructor, so every step, resume and checker
     * callback runs serially on that one thread; release() quits its looper.
     */
    private Handler mWorkHandler;

    private Context mContext;

    private DeviceKLConfigParams mParams;

    /**
     * Sends the multicast in the SEND_MSC_BROADCAST step; release() stops it on every exit path.
     */
    private MBSenderHelper mMLCManager;

    /**
     * Device record built up across the flow: start sets only the SSID, and the find step fills in
     * serial, ID, type and subtype before it is handed to onComplete.
     */
    private MideaDevice mMideaDevice;

    /**
     * Written by startConfig on the caller's thread and by the worker on each step update, and
     * read from synchronized notify methods, so volatile keeps every thread on the latest step.
     */
    private volatile KLConfigStep mConfigStep;

    /**
     * Valid only once per instance, from STATE_IDLE; after stop, completion or error the state
     * never returns to idle, so a new task must be created. The params must be
     * DeviceKLConfigParams or the cast below throws ClassCastException.
     */
    @Override
    public synchronized void startConfig(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        if (ConfigState.STATE_IDLE != mState) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }

        LogUtils.i("Start KL configuration: " + params.toString());
        // The application context is kept rather than the caller's, since it is held until the
        // find step runs on the worker thread.
        mContext = params.getContext().getApplicationContext();
        mParams = (DeviceKLConfigParams) params;
        if (!TextUtils.isEmpty(mParams.routerPassword)) {
            //如果已经获取到密码，直接解析出来随机码和长度信息
            mParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(mParams.routerBSSID, mParams.routerPassword));
        }
        mMideaDevice = new MideaDevice();
        mMideaDevice.setDeviceSSID(mParams.deviceSSID);
        setCallback(callback);
        mState = ConfigState.STATE_RUNNING;
        // Each step is created with a retry count of 0, so retry() on the find step fails on its
        // first call.
        KLConfigStep connectRouter = new KLConfigStep(MideaConfigStepName.CONNECT_ROUTER, 0);
        KLConfigStep sendMSC = new KLConfigStep(MideaConfigStepName.SEND_MSC_BROADCAST, 0);
        KLConfigStep findDeviceInRouter = new KLConfigStep(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, 0);
        connectRouter.next = sendMSC;
        sendMSC.next = findDeviceInRouter;
        mConfigStep = connectRouter;
        // count(0) numbers the chain 1, 2, 3 and returns 3, which setTotalStep then copies into
        // every step so progress updates carry both position and total.
        mConfigStep.setTotalStep(mConfigStep.count(0));
        // Only the first step is posted here; every later step is posted by the previous step's
        // doNextStep.
        Message msg = mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, mConfigStep);
        mWorkHandler.sendMessage(msg);
    }

    /**
     * Legal only after a failure reported with wait=true; flipping back to RUNNING before posting
     * matters because the handler drops every message while the state is not running.
     */
    @Override
    public synchronized void resumeConfig() {
        if (ConfigState.STATE_WAITING != mState) {
            throw new IllegalStateException("MideaDevice kl config is not waiting,can not resume it!");
        }
        LogUtils.i("Resume KL configuration!");
        mState = ConfigState.STATE_RUNNING;
        mWorkHandler.sendEmptyMessage(MSG_RESUME_CONFIGURE);
    }

    /**
     * Can be called in any state; setting STATE_STOPPED first makes any step still queued or in
     * flight see a non-running state and stop.
     */
    @Override
    public synchronized void stopConfig() {
        LogUtils.i("Stop KL configuration!");
        mState = ConfigState.STATE_STOPPED;
        release();
    }

    /**
     * Called from stop, completion and non-waiting failures; a waiting failure skips it so the
     * worker thread stays alive for resumeConfig.
     */
    @Override
    protected void release() {
        if (mMLCManager != null) {
            mMLCManager.stopSendMulticast();
        }
        if (mWorkHandler != null) {
            mWorkHandler.removeMessages(MSG_CONFIG_STEP_UPDATE);
            mWorkHandler.removeMessages(MSG_RESUME_CONFIGURE);
            // Quitting the looper ends the HandlerThread, so nothing can be posted to this task
            // afterwards.
            mWorkHandler.getLooper().quit();
        }
        super.release();
    }

    /**
     * Each instance starts its own worker thread immediately, and that thread lives until
     * release() quits its looper.
     */
    public DeviceKLConfigTask() {
        HandlerThread thread = new HandlerThread("ConfigThread");
        thread.start();
        mWorkHandler = new Handler(thread.getLooper(), new ConfigStepHandler());
        mMLCManager = new MBSenderHelper();
        mState = ConfigState.STATE_IDLE;
    }

    /**
     * Dispatches worker-thread messages: a step update records and reports the step and then runs
     * that step's action, and a resume re-enters the current step.
     */
    private class ConfigStepHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false while waiting, stopped, complete or failed means stale step messages
            // and late resumes are ignored instead of moving the flow on.
            if (!(mState.isRunning())) {
                return false;
            }
            switch (msg.what) {
                case MSG_CONFIG_STEP_UPDATE:
                    // The step comes from the message rather than the field, so mConfigStep always
                    // names the step actually being run.
                    mConfigStep = (KLConfigStep) msg.obj;
                    notifyCfgStepUpdate(mConfigStep);
                    switch (mConfigStep.getStepName()) {
                        case CONNECT_ROUTER:
                            handleConnectRouter();
                            break;
                        case SEND_MSC_BROADCAST:
                            handleSendMSCMulticast();
                            break;
                        case FIND_DEVICE_IN_ROUTER:
                            handleFindDevice();
                            break;
                        default:
                            break;
                    }
                    break;
                // Resume does not restart the step's action; KLConfigStep.resume either runs the
                // stored checker or moves straight to the next step.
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
         * Connects the phone to the target router and records its BSSID, which the multicast step
         * uses to derive the random code.
         */
        private void handleConnectRouter() {
            // A null or empty security string, or one containing "eap" in any case, fails at once
            // with wait=false, ending the task without a resume.
            if (TextUtils.isEmpty(mParams.routerSecurityParams) || mParams.routerSecurityParams.toLowerCase().contains("eap")) {
                //802.1X设备连接方案暂不支持
                LogUtils.w("Router security type unsupported: " + mParams.routerSecurityParams);
                MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED, "Router security type unsupported", null);
                notifyConfigFailed(errorMessage, false);
            } else {
                // connectWiFi result codes as handled here: 0 means connected, -3 is a wrong
                // password, -2 a timeout, and any other value a general failure.
                final int result = mWiFiMonitor.connectWiFi(mParams.routerSSID, mParams.routerSecurityParams, mParams.routerPassword, null);
                if (mState.isRunning()) {
                    // On success the router's BSSID replaces the configured one only when it is
                    // non-empty, so a missing WifiInfo keeps the value from the params.
                    if (result == 0) {
                        //如果本身已经连接到路由器
                        String ssid = null;
                        WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
                        if (wifiInfo != null) {
                            ssid = wifiInfo.getBSSID();
                        }
                        if (!TextUtils.isEmpty(ssid)) {
                            mParams.routerBSSID = ssid;
                        }
                        mConfigStep.doNextStep();
                    } else {
                        // Stored on the step, so resumeConfig re-checks the router connection and
                        // refreshes the BSSID.
                        ConnectWifiChecker checker = new ConnectWifiChecker(mParams.routerSSID);
                        checker.setCallback(new MideaCallback() {
                            @Override
                            public void onComplete() {
                                String ssid = null;
                                WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
                                if (wifiInfo != null) {
                                    ssid = wifiInfo.getBSSID();
                                }
                                if (!TextUtils.isEmpty(ssid)) {
                                    mParams.routerBSSID = ssid;
                                }

                                mConfigStep.doNextStep();
                            }

                            @Override
                            public void onError(MideaErrorMessage err) {
                                notifyConfigFailed(err != null ? err : new MideaErrorMessage(ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_FAILED, "Router connect failed", null), true);
                            }
                        });
                        // The checker is attached before failure is reported, so the resume
                        // message sent after this waiting failure finds it.
                        mConfigStep.checker = checker;

                        // A wrong password ends the task (wait=false) since joining again cannot
                        // succeed, while a timeout or other failure waits so the user can connect
                        // by hand and resume.
                        if (-3 == result) {
                            //密码错误，直接报错
                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_PWD_WRONG, "Router password wrong", null);
                            notifyConfigFailed(err, false);
                        } else if (-2 == result) {
                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_TIMEOUT, "Router connect timeout", null);
                            notifyConfigFailed(err, true);
                        } else {
                            MideaErrorMessage err = new MideaErrorMessage(ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_FAILED, "Router connect failed", null);
                            notifyConfigFailed(err, true);
                        }
                    }
                }
            }
        }

        /**
         * Any exception from code derivation or from starting the multicast ends the task with
         * wait=false, so this step cannot be resumed.
         */
        private void handleSendMSCMulticast() {
            try {
                // Derived again here even if startConfig already set it, because the connect step
                // may have replaced routerBSSID with the connected router's value.
                mParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(mParams.routerBSSID, mParams.routerPassword));
                mMLCManager.startSendMulticast(mParams.routerSSID, mParams.routerPassword, mParams.randomCodeArray);
                mConfigStep.doNextStep();
            } catch (Exception e) {
                e.printStackTrace();
                notifyConfigFailed(new MideaErrorMessage(ErrorCode.KLConfigErrorCode.CODE_SEND_MULTICAST_FAILED, e.getMessage(), e), false);
            }
        }


        /**
         * Searches for the provisioned device for up to 90 seconds (90 * 1000 ms), accepting LAN
         * replies only when KLLanDevFilter matches them to this setup.
         */
        private void handleFindDevice() {
            FindLanAndWanDeviceTask findDeviceTask = new FindLanAndWanDeviceTask();
            // randomCodeStr is passed as set by the params, and the same value is what
            // KLLanDevFilter compares against each LAN reply.
            findDeviceTask.setContext(mContext).setDeviceSN(mMideaDevice.getDeviceSN())
                    .setRandomCode(mParams.randomCodeStr).setTimeout(90 * 1000)
                    .setLanDeviceFilter(new KLLanDevFilter())
                    .setCallback(new MideaDataCallback<Object>() {
                        @Override
                        public void onComplete(Object data) {
                            // Listening is stopped in both callbacks so that the port opened
                            // before run() is closed whichever way the search ends.
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            if (mState.isRunning()) {
                                // Three result shapes are handled: a DeviceScanResult from the
                                // LAN, a device record, or anything else, which is treated as
                                // found through the WAN and leaves the record unchanged.
                                if (data instanceof DeviceScanResult) {
                                    //如果是局域网发现的设备
                                    LogUtils.i("Find device in router success");
                                    DeviceScanResult deviceScanResult = (DeviceScanResult) data;
                                    mMideaDevice.setDeviceID(deviceScanResult.getDeviceID());
                                    mMideaDevice.setDeviceSN(deviceScanResult.getDeviceSN());
                                    if (TextUtils.isEmpty(mMideaDevice.getDeviceType())) {
                                        // A scan type of 0 means the reply has none, so the type
                                        // is taken from the device SSID; otherwise the type byte
                                        // is stored as hex text.
                                        if (deviceScanResult.getDeviceType() == 0) {
                                            mMideaDevice.setDeviceType(MideaUtils.getDeviceTypeFromSSID(mMideaDevice.getDeviceSSID()));
                                        } else {
                                            mMideaDevice.setDeviceType(Util.byteToHexString(deviceScanResult.getDeviceType()));
                                        }
                                    }
                                    if (TextUtils.isEmpty(mMideaDevice.getDeviceSubtype())) {
                                        mMideaDevice.setDeviceSubtype(Short.toString(deviceScanResult.getDeviceSubType()));
                                    }
                                    mMideaDevice.setDeviceProtocolVersion(deviceScanResult.getProtocolVersion());
                                    if (TextUtils.isEmpty(mMideaDevice.getDeviceSSID())) {
                                        mMideaDevice.setDeviceSSID(deviceScanResult.getDeviceSSID());
                                    }
                                } else if (data instanceof MideaDevice) {
                                    // Only non-empty SSID, type and subtype values from the result
                                    // overwrite the record, while the serial is always taken from
                                    // the result.
                                    if (mMideaDevice == null) {
                                        mMideaDevice = (MideaDevice) data;
                                    } else {
                                        mMideaDevice.setDeviceSN(((MideaDevice) data).getDeviceSN());
                                        String tmp = ((MideaDevice) data).getDeviceSSID();
                                        if (!TextUtils.isEmpty(tmp)) {
                                            mMideaDevice.setDeviceSSID(tmp);
                                        }
                                        tmp = ((MideaDevice) data).getDeviceType();
                                        if (!TextUtils.isEmpty(tmp)) {
                                            mMideaDevice.setDeviceType(tmp);
                                        }
                                        tmp = ((MideaDevice) data).getDeviceSubtype();
                                        if (!TextUtils.isEmpty(tmp)) {
                                            mMideaDevice.setDeviceSubtype(tmp);
                                        }

                                    }
                                } else {
                                    LogUtils.i("Find device in wan success");
                                }
                                // The router credentials are handed on before doNextStep, which
                                // for this last step completes the whole flow.
                                SstInitManager.getInstance().initWifiInfo(mParams.routerSSID, mParams.routerPassword);
                                mConfigStep.doNextStep();
                            }
                        }

                        @Override
                        public void onError(MideaErrorMessage err) {
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            if (mState.isRunning()) {
                                // With the starting count of 0, retry() decrements to -1, resets
                                // to 0 and returns false, so the first error reports a timeout and
                                // ends the task.
                                if (mConfigStep.retry()) {
                                    LogUtils.w("Find device in router failed,retry it!");
                                } else {
                                    MideaErrorMessage error = new MideaErrorMessage(ErrorCode.KLConfigErrorCode.CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT, "Find device in router timeout!", null);
                                    notifyConfigFailed(error, false);
                                }
                            }
                        }
                    });
            // Listening must start before run(), so that replies arriving as soon as the search
            // begins are not missed.
            DeviceBroadcastManager.getInstance().startListenReceivePort();
            findDeviceTask.run();
        }
    }

    /**
     * One node in a singly linked step chain; step and total are inherited fields filled in by
     * count and setTotalStep.
     */
    private class KLConfigStep extends DeviceConfigStep {

        private KLConfigStep(MideaConfigStepName stepName, int retryCount) {
            super(0, 0, stepName);
            this.retryCount = retryCount;
        }

        /**
         * Remaining retries for this step; retry() consumes one per call and never lets it go
         * below zero.
         */
        int retryCount;

        KLConfigStep next;

        /**
         * Set only by the connect-router step when its connect attempt fails; when it is null,
         * resume just advances.
         */
        ResumeConfigChecker checker;

        /**
         * With a checker, completion or error comes back through the checker's callback on the
         * worker thread; without one, resume skips straight to the next step.
         */
        void resume() {
            if (checker != null) {
                checker.check();
            } else {
                doNextStep();
            }
        }

        /**
         * Returns true while retries remain; for example a count of 2 gives true, true, then
         * false, leaving the count at 0.
         */
        boolean retry() {
            retryCount--;
            if (retryCount < 0) {
                retryCount = 0;
                return false;
            }
            return true;
        }


        /**
         * Holds the task lock so that moving to the next step, or completing, does not interleave
         * with stop, resume or a failure report.
         */
        void doNextStep() {
            synchronized (DeviceKLConfigTask.this) {
                if (next == null) {
                    notifyConfigComplete();
                } else {
                    Message msg = mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, next);
                    mWorkHandler.sendMessage(msg);
                }
            }
        }

        /**
         * Recursive numbering: each step stores its 1-based position, and the last step returns
         * its own number as the chain length.
         */
        int count(int preStep) {
            step = preStep + 1;
            if (next == null) {
                return step;
            }
            return next.count(step);
        }

        /**
         * Pushes the same total into every step from this one to the end of the chain.
         */
        void setTotalStep(int total) {
            this.total = total;
            if (next != null) {
                next.setTotalStep(total);
            }
        }

    }

    /**
     * Decides whether a LAN reply belongs to the device being set up, using the reply's UDP
     * version to choose between an SSID match and a random-code match.
     */
    private class KLLanDevFilter implements FindLanDeviceTask.DeviceFilter {
        @Override
        public boolean accept(DeviceScanResult scanResult) {
            // Versions 0 to 3 are recognised; any other version is always rejected.
            int udpVersion = scanResult.getUdpVersion();
            switch (udpVersion) {
                // Version 0 is matched by SSID only, ignoring case; if either SSID is empty the
                // break leads to a false return.
                case 0:
                    LogUtils.d("Find first generation device in LAN");
                    if (TextUtils.isEmpty(mParams.deviceSSID) || TextUtils.isEmpty(scanResult.getDeviceSSID())) {
                        break;
                    } else {
                        LogUtils.i("User device SSID: " + mParams.deviceSSID + " scan device type: " + scanResult.getDeviceSSID());
                        return mParams.deviceSSID.equalsIgnoreCase(scanResult.getDeviceSSID());
                    }
                // Version 1 compares only the first four characters of the two random codes,
                // ignoring case; for example "AB12CD" matches "ab12ff" here but not under version
                // 2 or 3.
                case 1:
                    LogUtils.i("Find second generation device in LAN");
                    String userRandomCode = mParams.randomCodeStr;
                    String scanResultRandomCode = scanResult.getRandomCode();
                    // 如果SSID已知，则通过SSID判断是否是同一设备。如果SSID未知，则通过随机码判断。
                    if (!TextUtils.isEmpty(mParams.deviceSSID)) {
                        // 如果SSID不确定，则通过设备类型和随机码判断是否是同一设备。
                        if (mParams.deviceSSID.toLowerCase().endsWith("xxxx")) {
                            if(!TextUtils.isEmpty(userRandomCode) && !TextUtils.isEmpty(scanResultRandomCode)) {
                                String userDeviceType = MideaUtils.getDeviceTypeFromSSID(mParams.deviceSSID);
                                String scanDeviceType = MideaUtils.getDeviceTypeFromSSID(scanResult.getDeviceSSID());
                                LogUtils.i("User device type: " + userDeviceType + " scan device type: " + scanDeviceType);
                                if(TextUtils.isEmpty(userDeviceType)) {
                                    return userRandomCode.substring(0, 4).equalsIgnoreCase(scanResult.getRandomCode().substring(0, 4));
                                } else {
                                    LogUtils.i("User random str: " + userRandomCode + " scan random str: " + scanResultRandomCode);
                                    boolean isValid = userDeviceType.equalsIgnoreCase(scanDeviceType);
                                    isValid &= !TextUtils.isEmpty(userRandomCode) && userRandomCode.substring(0, 4).equalsIgnoreCase(scanResultRandomCode.substring(0, 4));
                                    return isValid;
                                }
                            } else {
                                break;
                            }
                        } else {
                            LogUtils.i("User device SSID: " + mParams.deviceSSID + " scan device type: " + scanResult.getDeviceSSID());
                            return mParams.deviceSSID.equalsIgnoreCase(scanResult.getDeviceSSID());
                        }
                    } else {
                        // 如果SSID未知，且任一随机码为空，则直接返回假。
                        if (TextUtils.isEmpty(userRandomCode) || TextUtils.isEmpty(scanResultRandomCode)) {
                            break;
                        }
                        LogUtils.i("User random str: " + userRandomCode + " scan random str: " + scanResultRandomCode);
                        return userRandomCode.substring(0, 4).equalsIgnoreCase(scanResult.getRandomCode().substring(0, 4));
                    }
                // Versions 2 and 3 follow the same decision tree as version 1 but require the
                // whole random code to match, ignoring case.
                case 2:
                case 3:
                    LogUtils.d("Find third generation device in LAN");
                    userRandomCode = mParams.randomCodeStr;
                    scanResultRandomCode = scanResult.getRandomCode();
                    // 如果SSID已知，则通过SSID判断是否是同一设备。如果SSID未知，则通过随机码判断。
                    if (!TextUtils.isEmpty(mParams.deviceSSID)) {
                        // 如果SSID不确定，则通过设备类型和随机码判断是否是同一设备。
                        if (mParams.deviceSSID.toLowerCase().endsWith("xxxx")) {
                            if(!TextUtils.isEmpty(userRandomCode) && !TextUtils.isEmpty(scanResultRandomCode)) {
                                String userDeviceType = MideaUtils.getDeviceTypeFromSSID(mParams.deviceSSID);
                                String scanDeviceType = MideaUtils.getDeviceTypeFromSSID(scanResult.getDeviceSSID());
                                LogUtils.i("User device type: " + userDeviceType + " scan device type: " + scanDeviceType);
                                if(TextUtils.isEmpty(userDeviceType)) {
                                    return userRandomCode.equalsIgnoreCase(scanResult.getRandomCode());
                                } else {
                                    LogUtils.i("User random str: " + userRandomCode + " scan random str: " + scanResultRandomCode);
                                    boolean isValid = userDeviceType.equalsIgnoreCase(scanDeviceType);
                                    isValid &= scanResult.getRandomCode().equalsIgnoreCase(userRandomCode);
                                    return isValid;
                                }
                            } else {
                                break;
                            }
                        } else {
                            LogUtils.i("User device SSID: " + mParams.deviceSSID + " scan device type: " + scanResult.getDeviceSSID());
                            return mParams.deviceSSID.equalsIgnoreCase(scanResult.getDeviceSSID());
                        }
                    } else {
                        // 如果SSID未知，且任一随机码为空，则直接返回假。
                        if (TextUtils.isEmpty(userRandomCode) || TextUtils.isEmpty(scanResultRandomCode)) {
                            break;
                        }
                        LogUtils.i("User random str: " + userRandomCode + " scan random str: " + scanResultRandomCode);
                        return userRandomCode.equalsIgnoreCase(scanResult.getRandomCode());
                    }
                default:
                    break;
            }
            // Reached by every break above, so incomplete data never counts as a match.
            return false;
        }
    }

    /**
     * A test run on resume to see whether the user fixed the problem by hand; check() reports the
     * result through mCallback, posted to the worker thread.
     */
    private abstract class ResumeConfigChecker {

        protected MideaCallback mCallback;

        /**
         * The callback must be set before check() is called; both outcomes are posted rather than
         * called inline, so they run on the worker thread like the step handlers.
         */
        public final void check() {
            if (checkUserResult()) {
                mWorkHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onComplete();
                    }
                });

            } else {
                mWorkHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onError(null);
                    }
                });
            }

        }

        public abstract boolean checkUserResult();

        public void setCallback(MideaCallback callback) {
            mCallback = callback;
        }
    }

    /**
     * Passes if the phone is now on the expected router, comparing SSIDs in lower case.
     */
    private class ConnectWifiChecker extends ResumeConfigChecker {
        private final String mSSID;

        ConnectWifiChecker(String SSID) {
            mSSID = SSID;
        }

        @Override
        public boolean checkUserResult() {
            WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
                String realSSID = MideaUtils.parseSSID(wifiInfo.getSSID()).toLowerCase();
                String checkSSID = MideaUtils.parseSSID(mSSID).toLowerCase();
                // An SSID ending in "xxxx" matches by prefix up to and including its last
                // underscore; for example "net_ab_xxxx" gives "net_ab_", which accepts
                // "net_ab_1f2e".
                if (checkSSID.endsWith("xxxx")) {
                    String preFix = checkSSID.substring(0, checkSSID.lastIndexOf("_") + 1);
                    return realSSID.startsWith(preFix);
                } else {
                    return realSSID.equals(checkSSID);
                }
            }
            return false;
        }
    }

    /**
     * Marks the task complete, releases it, and delivers the device record to the caller on the
     * main thread.
     */
    private synchronized void notifyConfigComplete() {
        LogUtils.i("Device kl config step complete ");
        mState = ConfigState.STATE_COMPLETE;
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
        release();
        // The runnable reads mMideaDevice when it runs on the main thread, so it delivers the
        // record as last filled in by the find step.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(mMideaDevice);
                }
            }
        });
        release();
    }

    /**
     * wait=true parks the task in STATE_WAITING and keeps the worker thread alive for
     * resumeConfig; wait=false sets STATE_ERROR and releases it.
     */
    private synchronized void notifyConfigFailed(final MideaErrorMessage errorMessage, boolean wait) {
        LogUtils.i("Device kl config step " + mConfigStep.getStepName() + "failed: " + errorMessage.toString());
        // The wait flag is also stored on the error message, so the caller can see whether
        // resuming is possible.
        mState = wait ? ConfigState.STATE_WAITING : ConfigState.STATE_ERROR;
        errorMessage.setWait(wait);
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    Map<String, Object> map = mMideaDevice.getMap();
                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                    // The report goes out before onError and uses a fixed serial string when the
                    // device has none yet; the error code is composed from the config-net business
                    // code, the SDK source code and the step's error code.
                    callback.onLastErrorReport(TextUtils.isEmpty(mMideaDevice.getDeviceSN()) ? "00000000000000000000000000000001" : mMideaDevice.getDeviceSN(), TimeUtil.getCurrentTime(), ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK, errorMessage.getErrorCode()), map);
                    callback.onError(errorMessage);
                }
            }
        });
        // Releasing only on final failures keeps the handler thread, multicast helper and stored
        // checker in place for a later resume.
        if (!wait) {
            release();
        }
    }

    /**
     * Reports the step on the main thread; the step object carries its position and the total set
     * during startConfig.
     */
    private synchronized void notifyCfgStepUpdate(final KLConfigStep step) {
        LogUtils.i("Device kl config step update: " + step.getStepName());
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
}
