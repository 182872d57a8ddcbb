/*
 * Adds a device that is already on the router's network by running four linked steps on a private
 * HandlerThread. The steps are: find the device by broadcast scan with a matching SSID, open a
 * channel to the scanned IP and port, write a device ID when it has no usable one, and query basic
 * info for its type and subtype. Each step is a LanAddStep chained through next and carried by a
 * message to ConfigStepHandler, which dispatches on the step name. Each asynchronous result calls
 * doNextStep to queue the following step or finish, and the task state decides whether a late
 * result is dropped. Progress, completion and errors are posted through mMainHandler, and release
 * quits the worker looper and closes the channel.
 */
package com.branoro.iot.sdk.config.lan;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.common.Command;
import com.branoro.iot.sdk.common.ErrorCode;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.UartDatagram;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.MideaUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.ConfigState;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceConfigTask;
import com.branoro.iot.sdk.config.task.FindLanDeviceTask;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.DeviceChannel;
import com.branoro.iot.sdk.local.broadcast.DeviceBroadcastManager;
import com.branoro.iot.sdk.local.broadcast.DeviceScanResult;
import com.branoro.iot.sdk.local.request.DeviceCommandRequest;
import com.branoro.iot.sdk.local.request.WriteDeviceIDRequest;
import com.branoro.iot.sdk.local.response.GetA0InfoResult;
import com.branoro.iot.sdk.local.response.WriteDeviceIDResult;
import com.branoro.iot.sdk.local.transport.DefaultDataHandler;
import com.branoro.iot.sdk.local.transport.TransportCallback;
import com.branoro.iot.sdk.local.transport.TransportRequest;
import com.branoro.iot.sdk.local.transport.TransportResponse;

import java.util.concurrent.CountDownLatch;

/**
 * 设备局域网添加任务
 * 1. 找到路由器内指定的设备
 * 2. 连接设备
 * 3. 写入设备ID
 * 4. 获取基本信息
 *
 */
public class DeviceLanAddTask extends DeviceConfigTask {
    /**
     * The only message code the worker handler acts on; release removes any still queued so no
     * further step runs.
     */
    private static final int MSG_CONFIG_STEP_UPDATE = 1;
    private Context mContext;
    private DeviceLanAddParams mParams;
    private Handler mWorkHandler;
    private MideaDevice mMideaDevice;
    /**
     * Volatile because handleMessage writes it on the worker thread while scan, channel and
     * transport callbacks read it to retry or advance the current step.
     */
    private volatile LanAddStep mConfigStep;
    /**
     * Filled by the find step and required afterwards: its IP and port open the channel, and its
     * device type is sent in the basic-info query.
     */
    private DeviceScanResult mDeviceScanResult;
    /**
     * Set when a connection succeeds, either in the connect step or inside connectDevice, and
     * closed by release.
     */
    private DeviceChannel mLanDeviceChannel;

    /**
     * Each task owns one worker thread; release quits its looper, so a task instance runs at most
     * one configuration.
     */
    public DeviceLanAddTask() {
        HandlerThread ht = new HandlerThread("ConfigThread");
        ht.start();
        mWorkHandler = new Handler(ht.getLooper(), new ConfigStepHandler());
        mState = ConfigState.STATE_IDLE;
    }

    @Override
    public void startConfig(DeviceConfigParams params, MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // Only an idle task may start; running, stopped, completed and failed tasks all reject a
        // second call.
        if (ConfigState.STATE_IDLE != mState) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }

        LogUtils.i("Start ap configuration: " + params.toString());
        // Keeps the application context, which outlives the caller's own context for the whole
        // scan.
        mContext = params.getContext().getApplicationContext();
        // The params must be DeviceLanAddParams, otherwise this cast throws ClassCastException.
        mParams = (DeviceLanAddParams) params;
        setCallback(callback);

        // Seeds the result device with the caller's SSID, ID and SN; the find step later
        // overwrites SN and ID with what the device broadcasts.
        mMideaDevice = new MideaDevice();
        mMideaDevice.setDeviceSSID(mParams.deviceSSID);
        mMideaDevice.setDeviceID(mParams.deviceID);
        mMideaDevice.setDeviceSN(mParams.deviceSN);
        // Set before the first message is sent, because ConfigStepHandler drops every message
        // while the state is not running.
        mState = ConfigState.STATE_RUNNING;

        // Only the find step gets retries; a retryCount of 2 gives three scan attempts, while the
        // other steps fail on their first retry() call.
        LanAddStep stepGetA0 = new LanAddStep(MideaConfigStepName.FIND_DEVICE_IN_ROUTER, 2);
        LanAddStep stepConnectDevice = new LanAddStep(MideaConfigStepName.CONNECT_DEVICE, 0);
        LanAddStep stepWriteID = new LanAddStep(MideaConfigStepName.WRITE_DEVICE_ID, 0);
        LanAddStep stepGetDeviceInfo = new LanAddStep(MideaConfigStepName.GET_DEVICE_BASIC_INFO, 0);

        // Builds the chain find → connect → write ID → basic info; the last step keeps a null
        // next, which makes doNextStep report completion.
        stepWriteID.next = stepGetDeviceInfo;
        stepConnectDevice.next = stepWriteID;
        stepGetA0.next = stepConnectDevice;

        mConfigStep = stepGetA0;
        // count(0) numbers the steps 1 to 4 and returns 4, which setTotalStep then copies into
        // every step for progress reporting.
        mConfigStep.setTotalStep(mConfigStep.count(0));
        // Runs the first step on the worker thread, not on the caller's thread.
        Message message = mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, mConfigStep);
        mWorkHandler.sendMessage(message);
    }

    @Override
    public void resumeConfig() {
        throw new IllegalStateException("Not support method!");
    }

    @Override
    public void stopConfig() {
        LogUtils.i("Stop add lan device");
        // The state leaves running before release, so every callback that checks isRunning
        // afterwards returns without acting.
        mState = ConfigState.STATE_STOPPED;
        release();
    }

    @Override
    protected void release() {
        // Dropping queued step messages before quitting keeps a pending retry or next step from
        // running; quitting ends the ConfigThread.
        if (mWorkHandler != null) {
            mWorkHandler.removeMessages(MSG_CONFIG_STEP_UPDATE);
            mWorkHandler.getLooper().quit();
        }

        // The channel is null until a connection has succeeded, so stopping during the find step
        // closes nothing.
        if (mLanDeviceChannel != null) {
            mLanDeviceChannel.close();
        }

        super.release();
    }

    /**
     * Marks the task complete, so later callbacks stop on their isRunning checks. The callback is
     * captured into a local before release() runs, and onComplete with the filled device is posted
     * to mMainHandler.
     */
    private void notifyConfigComplete() {
        LogUtils.i("Add lan device config step complete ");
        mState = ConfigState.STATE_COMPLETE;
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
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
     * Synchronized on the task, the same lock that doNextStep holds, so a failure and an advance
     * to the next step cannot interleave.
     */
    private synchronized void notifyConfigFailed(final MideaErrorMessage errorMessage) {
        LogUtils.i("Add lan device config step " + mConfigStep.getStepName() + "failed: " + errorMessage.toString());
        mState = ConfigState.STATE_ERROR;
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        });
        release();
    }

    /**
     * Called each time a step message is handled, so a retried step reports the same step again.
     */
    private synchronized void notifyCfgStepUpdate(final DeviceConfigStep step) {
        LogUtils.i("Add lan device config step update: " + step.getStepName());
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

    /* ---------------------  配网步骤 ------------------------ */

    private class LanAddStep extends DeviceConfigStep {
        /**
         * Remaining retries; retry() consumes them one per failure.
         */
        int retryCount;
        LanAddStep next;

        private LanAddStep(MideaConfigStepName stepName, int retryCount) {
            super(0, 0, stepName);
            this.retryCount = retryCount;
        }

        /**
         * Decrements first, then checks: a count of 2 yields true, true, then false, after which
         * it is reset to 0. A count of 0 yields false at once.
         */
        boolean retry() {
            --retryCount;
            if (retryCount < 0) {
                retryCount = 0;
                return false;
            }
            return true;
        }

        /**
         * When next is null the whole flow completes; otherwise the next step is queued as a fresh
         * message on the worker handler.
         */
        void doNextStep() {
            synchronized (DeviceLanAddTask.this) {
                if (next == null) {
                    // 配网流程结束
                    notifyConfigComplete();
                } else {
                    // 当前步骤成功，执行下一步
                    Message message = mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, next);
                    mWorkHandler.sendMessage(message);
                }
            }
        }

        /**
         * Assigns step numbers recursively: with preStep 0 the first step gets 1, the next gets 2,
         * and so on, and the last step returns its own number as the total.
         */
        int count(int preStep) {
            step = preStep + 1;
            if (next == null) {
                return step;
            }
            return next.count(step);
        }

        /**
         * Pushes the same total down the chain so each step reports "step of total".
         */
        void setTotalStep(int total) {
            this.total = total;
            if (next != null) {
                next.setTotalStep(total);
            }
        }
    }


    /**
     * Runs on the ConfigThread looper; the step handlers therefore execute there, while request
     * results arrive on other threads.
     */
    private class ConfigStepHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops messages once the task is stopped, completed or failed, such as a retry queued
            // just before an error.
            if (!mState.isRunning()
                    || MSG_CONFIG_STEP_UPDATE != msg.what) {
                return true;
            }

            // The current step is replaced before dispatch, so the retry() and doNextStep calls in
            // this step's callbacks act on this step.
            mConfigStep = (LanAddStep) msg.obj;
            notifyCfgStepUpdate(mConfigStep);
            switch (mConfigStep.getStepName()) {
                case FIND_DEVICE_IN_ROUTER:
                    handleFindDevInRouter();
                    break;
                case CONNECT_DEVICE:
                    handleConnectDevice();
                    break;
                case WRITE_DEVICE_ID:
                    handleWriteDevID();
                    break;
                case GET_DEVICE_BASIC_INFO:
                    handleGetDevBasicInfo();
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Scans for up to 50 seconds for a broadcast from the wanted device, then copies its
         * identity into the device and params.
         */
        private void handleFindDevInRouter() {
            FindLanDeviceTask task = new FindLanDeviceTask();
            task.setDeviceFilter(new FindLanDeviceTask.DeviceFilter() {
                @Override
                public boolean accept(DeviceScanResult scanResult) {
                    // Only a scan result whose SSID equals the device's SSID, ignoring case, is
                    // accepted.
                    return scanResult.getDeviceSSID().equalsIgnoreCase(mMideaDevice.getDeviceSSID());
                }
            })
                    .setContext(mContext)
                    // 超时时间50秒
                    .setTimeout(50000)
                    .setCallback(new MideaDataCallback<DeviceScanResult>() {
                        @Override
                        public void onComplete(DeviceScanResult data) {
                            // Stops listening on both outcomes, pairing with the
                            // startListenReceivePort call before task.run.
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            if (!mState.isRunning()) {
                                return;
                            }

                            // The broadcast values replace the SN and ID the caller supplied, and
                            // params are updated with SSID and SN to match.
                            mDeviceScanResult = data;
                            mMideaDevice.setDeviceSN(data.getDeviceSN());
                            mMideaDevice.setDeviceID(data.getDeviceID());
                            mParams.setDeviceSSID(data.getDeviceSSID());
                            mParams.setDeviceSN(data.getDeviceSN());

                            // Only when no type is set yet: a broadcast type byte of 0 falls back
                            // to the type derived from the SSID; otherwise the byte is used as a
                            // hex string.
                            if (TextUtils.isEmpty(mMideaDevice.getDeviceType())) {
                                if (data.getDeviceType() == 0) {
                                    mMideaDevice.setDeviceType(MideaUtils.getDeviceTypeFromSSID(mMideaDevice.getDeviceSSID()));
                                } else {
                                    mMideaDevice.setDeviceType(Util.byteToHexString(data.getDeviceType()));
                                }
                            }
                            if (TextUtils.isEmpty(mMideaDevice.getDeviceSubtype())) {
                                // The subtype is stored as a decimal string of the broadcast
                                // short.
                                mMideaDevice.setDeviceSubtype(Short.toString(data.getDeviceSubType()));
                            }
                            mMideaDevice.setDeviceProtocolVersion(data.getProtocolVersion());

                            // An empty SSID, or one ending in "xxxx" in any case, is replaced by
                            // the SSID from the broadcast.
                            if (TextUtils.isEmpty(mMideaDevice.getDeviceSSID()) || mMideaDevice.getDeviceSSID().toLowerCase().endsWith("xxxx")) {
                                mMideaDevice.setDeviceSSID(data.getDeviceSSID());
                            }

                            LogUtils.i("Find device in router success");
                            mConfigStep.doNextStep();
                        }

                        @Override
                        public void onError(MideaErrorMessage errMsg) {
                            DeviceBroadcastManager.getInstance().stopListenReceivePort();
                            if (!mState.isRunning()) {
                                return;
                            }

                            // A retry re-sends the same step message, so a new FindLanDeviceTask
                            // scans again. After the two retries are used, the step fails with the
                            // find-device timeout code.
                            if (mConfigStep.retry()) {
                                LogUtils.w("Find device in router failed,retry it!");
                                mWorkHandler.sendMessage(mWorkHandler.obtainMessage(MSG_CONFIG_STEP_UPDATE, mConfigStep));
                            } else {
                                MideaErrorMessage error = new MideaErrorMessage(
                                        ErrorCode.LanConfigErrorCode.CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT, "Find device in router timeout!", null);
                                notifyConfigFailed(error);
                            }
                        }
                    });
            // Listening starts before the scan runs, so broadcasts that arrive during the scan can
            // reach it.
            DeviceBroadcastManager.getInstance().startListenReceivePort();
            task.run();
        }

        /**
         * Opens a channel addressed by the SN and ID learned in the find step; the connect attempt
         * is driven by the address update below.
         */
        private void handleConnectDevice() {
            DeviceChannel lanDeviceChannel = new DeviceChannel(mMideaDevice.getDeviceSN(),
                    mMideaDevice.getDeviceID());
            // This step has no retries, so the first failure ends the task with an error.
            DeviceChannel.LanDeviceChannelListener listener = new DeviceChannel.LanDeviceChannelListener() {
                @Override
                public void onConnected(DeviceChannel lanDeviceChannel) {
                    if (!mState.isRunning()) {
                        return;
                    }

                    LogUtils.i("Connect device success!");
                    // The channel is kept only once connected, and this listener detaches so later
                    // connection events don't re-advance the step.
                    mLanDeviceChannel = lanDeviceChannel;
                    mLanDeviceChannel.removeDeviceChannelListener(this);
                    mConfigStep.doNextStep();
                }

                @Override
                public void onConnectFailed(DeviceChannel lanDeviceChannel, int errorCode) {
                    if (!mState.isRunning()) {
                        return;
                    }

                    lanDeviceChannel.removeDeviceChannelListener(this);
                    // An errorCode of -2 is reported as a connect exception; any other code
                    // becomes a generic connect failure.
                    if (mConfigStep.retry()) {
                        LogUtils.w("Connect device failed,retry it!");
                    } else if (-2 == errorCode) {
                        LogUtils.e("Connect device exception!");
                        MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_CONNECT_DEVICE_EXCEPTION,
                                "MideaDevice connect exception!", null);
                        notifyConfigFailed(errorMessage);
                    } else {
                        LogUtils.e("Connect device failed!");
                        MideaErrorMessage errorMessage = new MideaErrorMessage(ErrorCode.LanConfigErrorCode.CODE_CONNECT_DEVICE_FAILED,
                                "MideaDevice connect failed!", null);
                        notifyConfigFailed(errorMessage);
                    }
                }

                @Override
                public void onDisconnected(DeviceChannel lanDeviceChannel) {

                }
            };
            // The listener is registered before the address update, so a connect result triggered
            // by the update reaches it.
            lanDeviceChannel.registerDeviceChannelListener(listener);
            // 更新设备IP
            lanDeviceChannel.updateIpAndPort(mDeviceScanResult.getDeviceIP(), mDeviceScanResult.getDevicePort());
        }


        /**
         * Writes a new device ID only when the current one is empty, "000000000000" or "0"; any
         * other ID skips straight to the basic-info step.
         */
        private void handleWriteDevID() {
            // 设备已有有效ID时无需写入，直接执行下一步
            if (!TextUtils.isEmpty(mMideaDevice.getDeviceID())
                    && !"000000000000".equals(mMideaDevice.getDeviceID())
                    && !mMideaDevice.getDeviceID().equals("0")) {
                LogUtils.i("No need to write device: " + mMideaDevice.getDeviceID());
                mConfigStep.doNextStep();
                return;
            }

            // With no live channel it reconnects synchronously, blocking the worker thread until
            // connectDevice returns. A failed reconnect with no retries left ends the task with a
            // socket-exception error.
            if (mLanDeviceChannel == null
                    || !mLanDeviceChannel.isConnected()) {
                if (!connectDevice()) {
                    if (mConfigStep.retry()) {
                        LogUtils.i("Write device ID failed ,retry it!");
                    } else {
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_GET_A0_SOCKET_EXCEPTION,
                                "Write device id IO Exception", null);
                        notifyConfigFailed(err);
                    }
                    return;
                } else {
                    // The state is checked again because stopConfig may have run while
                    // connectDevice was blocked.
                    if (!mState.isRunning()) {
                        return;
                    }
                }
            }

            // The new ID is built from the SN and the device type, while the request itself is
            // still addressed with the current ID.
            final WriteDeviceIDRequest commandRequest = new WriteDeviceIDRequest(
                    mMideaDevice.getDeviceSN(),
                    MideaUtils.createDeviceID(mMideaDevice.getDeviceSN(), mMideaDevice.getDeviceType()));

            TransportRequest request = new TransportRequest(
                    mMideaDevice.getDeviceID(),
                    Command.WifiCommand.COMMAND_WRITE_DEVICE_ID,
                    Command.WifiCommand.COMMAND_WRITE_DEVICE_ID_RESPONSE,
                    commandRequest.toBytes());
            // The request waits for a matching write-ID response, is signed and encrypted, times
            // out after 6 seconds, and parses its reply into WriteDeviceIDResult.
            request.setDeviceChannel(mLanDeviceChannel);
            request.setNeedResponse(true);
            request.setNeedSign(true);
            request.setNeedEncrypt(true);
            request.setReadTimeout(6000);
            request.setResultHandler(new DefaultDataHandler<>(WriteDeviceIDResult.class));
            // Sent on the shared task pool; onRequestComplete therefore runs off the worker
            // thread, and it checks the state again before acting.
            request.submit(ThreadCache.getTaskThreadPool(), new TransportCallback() {

                @Override
                protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                    if (!mState.isRunning()) {
                        return;
                    }

                    int code = response.getCode();
                    // Code 0 is the success branch; codes 1 to 4 map to the illegal-datagram,
                    // socket-exception, timeout and illegal-result errors, and any other code to a
                    // generic write failure.
                    if (code == 0) {
                        WriteDeviceIDResult result = (WriteDeviceIDResult) response.getResult();
                        String deviceID = result.getDeviceID();
                        LogUtils.i("Write device id success: " + deviceID);

                        // A 12-character ID is converted from hex to a decimal string; an ID of
                        // any other length is stored as returned.
                        if (deviceID.length() == 12) {
                            deviceID = Util.hexToDecString(deviceID);
                        }

                        // The device and the channel both get the new ID, so the basic-info
                        // request is addressed with it.
                        mMideaDevice.setDeviceID(deviceID);
                        mLanDeviceChannel.setDeviceID(deviceID);

                        mConfigStep.doNextStep();

                    } else if (1 == code) {
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_PROTOCOL_ILLEGAL,
                                "Write device id datagram illegal", null);
                        notifyConfigFailed(err);

                    } else if (2 == code) {
                        // This step's retryCount is 0, so retry() returns false and code 2 goes
                        // straight to the socket-exception error.
                        if (mConfigStep.retry()) {
                            if (connectDevice()) {
                                LogUtils.i("Write device id failed ,retry it!");
                                return;
                            }
                        }
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_SOCKET_EXCEPTION,
                                "Write device id IO Exception", null);
                        notifyConfigFailed(err);

                    } else if (3 == code) {
                        // With no retries left, code 3 ends the task with the write-ID timeout
                        // error.
                        if (mConfigStep.retry()) {
                            LogUtils.i("Write device id failed ,retry it!");
                        } else {
                            MideaErrorMessage err = new MideaErrorMessage(
                                    ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_TIMEOUT,
                                    "Write device id timeout", null);
                            notifyConfigFailed(err);
                        }

                    } else if (4 == code) {
                        // 设备返回的数据异常
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_RESULT_ILLEGAL,
                                "Write device id response illegal", null);
                        notifyConfigFailed(err);

                    } else {
                        //配网失败，写入id失败
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_WRITE_ID_FAILED,
                                "Write device id failed", null);
                        notifyConfigFailed(err);
                    }
                }

            });
        }

        /**
         * Queries the device for its basic info to settle its type and subtype; reconnects first
         * when the channel is missing or down.
         */
        private void handleGetDevBasicInfo() {
            if (mLanDeviceChannel == null
                    || !mLanDeviceChannel.isConnected()) {
                if (!connectDevice()) {
                    if (mConfigStep.retry()) {
                        LogUtils.i("Query A0 failed ,retry it!");
                    } else {
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_GET_A0_SOCKET_EXCEPTION,
                                "Get device A0 IO Exception", null);
                        notifyConfigFailed(err);
                    }
                    return;
                } else {
                    if (!mState.isRunning()) {
                        return;
                    }
                }
            }

            // The query carries a 19-byte zeroed body, the device type from the scan result, a
            // fresh message ID and the basic-info query message type.
            byte[] body = new byte[19];
            final DeviceCommandRequest commandRequest = new DeviceCommandRequest(mDeviceScanResult.getDeviceType(),
                    UartDatagram.createMessageID(), UartDatagram.MSG_TYPE_BASIC_INFO_QUERY, body);

            // The query is wrapped in a data-transmit command and expects a data-transmit
            // response, parsed into GetA0InfoResult.
            TransportRequest request = new TransportRequest();
            request.setDeviceID(mMideaDevice.getDeviceID())
                    .setRequestType(Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT);
            request.setResponseType(Command.WifiCommand.COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE);
            request.setReadTimeout(6000).setNeedEncrypt(true).setNeedSign(true);
            request.setNeedResponse(true).setBodyData(commandRequest.toBytes());
            request.setDeviceChannel(mLanDeviceChannel);
            request.setResultHandler(new DefaultDataHandler<>(GetA0InfoResult.class));
            request.submit(ThreadCache.getTaskThreadPool(), new TransportCallback() {

                @Override
                protected void onRequestComplete(TransportRequest request, TransportResponse response) {
                    if (!mState.isRunning()) {
                        return;
                    }

                    int code = response.getCode();
                    if (code == 0) {
                        GetA0InfoResult result = (GetA0InfoResult) response.getResult();
                        // The reported type byte becomes a hex string. If the SSID yields a type,
                        // its "0x" prefix is stripped, and that value replaces the reported one
                        // when they differ ignoring case. For example, "0x12" becomes "12" and
                        // wins over a reported "34".
                        String devType = Util.byteToHexString(result.getDeviceType());
                        short subType = result.getDeviceSubType();
                        String ssidDevType = MideaUtils.getDeviceTypeFromSSID(mMideaDevice.getDeviceSSID());
                        if (!TextUtils.isEmpty(ssidDevType)) {
                            ssidDevType = ssidDevType.replace("0x", "");
                            if (!TextUtils.isEmpty(ssidDevType) && !ssidDevType.equalsIgnoreCase(devType)) {
                                // 以SSID解析的设备类型为准
                                devType = ssidDevType;
                            }
                        }
                        mMideaDevice.setDeviceType(devType);
                        // Here the subtype is always overwritten, unlike the find step, which
                        // filled it only when empty.
                        mMideaDevice.setDeviceSubtype(Short.toString(subType));
                        LogUtils.i(String.format("Get device a0 info success, device type: %s subType: %s",
                                mMideaDevice.getDeviceType(), mMideaDevice.getDeviceSubtype()));
                        // This is the last step in the chain, so doNextStep reports completion
                        // with the filled device.
                        mConfigStep.doNextStep();

                    } else if (1 == code) {
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_GET_A0_PROTOCOL_ILLEGAL,
                                "Query A0 datagram illegal", null);
                        notifyConfigFailed(err);

                    } else if (2 == code) {
                        if (mConfigStep.retry()) {
                            LogUtils.i("Get device a0 info failed ,retry it!");
                        } else {
                            MideaErrorMessage err = new MideaErrorMessage(
                                    ErrorCode.LanConfigErrorCode.CODE_GET_A0_SOCKET_EXCEPTION,
                                    "Query A0 IO Exception", null);
                            notifyConfigFailed(err);
                        }

                    } else if (3 == code) {
                        if (mConfigStep.retry()) {
                            LogUtils.i("Get device a0 info failed ,retry it!");
                        } else {
                            MideaErrorMessage err = new MideaErrorMessage(
                                    ErrorCode.LanConfigErrorCode.CODE_GET_A0_TIMEOUT,
                                    "Query A0 timeout", null);
                            notifyConfigFailed(err);
                        }

                    } else if (4 == code) {
                        // 设备返回的数据异常
                        LogUtils.i("Get device a0 info failed as response result illegal");
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_GET_A0_RESULT_ILLEGAL,
                                "Query A0 response illegal", null);
                        notifyConfigFailed(err);

                    } else {
                        //配网失败，查询A0失败
                        MideaErrorMessage err = new MideaErrorMessage(
                                ErrorCode.LanConfigErrorCode.CODE_GET_A0_FAILED,
                                "Query A0 failed", null);
                        notifyConfigFailed(err);
                    }
                }

            });

        }

        /**
         * Connects synchronously: it blocks the calling thread on a latch that either connect
         * callback releases, then reports whether the channel is actually connected.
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
            // 同步连接设备，等待连接结果
            if (mLanDeviceChannel == null) {
                // An existing channel is reused, and a new one is created only when none was kept.
                mLanDeviceChannel = new DeviceChannel(mMideaDevice.getDeviceSN(),
                        mMideaDevice.getDeviceID());
            }
            // The listener is registered before the address update, so its callbacks can count the
            // latch down.
            mLanDeviceChannel.registerDeviceChannelListener(listener);
            // 更新设备IP
            mLanDeviceChannel.updateIpAndPort(mDeviceScanResult.getDeviceIP(), mDeviceScanResult.getDevicePort());
            try {
                // An interrupt ends the wait early, and the result then comes from the channel's
                // current connection state.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The result is read from the channel, not from which callback fired, so a failed
            // attempt returns false.
            return mLanDeviceChannel.isConnected();
        }
    }
}
