/*
 * Runs BLE network provisioning for one device as a step machine on its own HandlerThread.
 * startConfig fills in missing router data, registers Bluetooth observers and posts the first
 * step. doNextStep then moves through STEPS, and each step either writes a frame or waits on an
 * outside event. Observer events, the reply timeout and the cloud search results are all reposted
 * to the work handler, so once the task has started its step index, expected reply type, receive
 * buffer and keys are handled there one event at a time. Completion and failure both report on the
 * main handler and then release the thread, observers, BLE link and search, so each instance runs
 * only once.
 */
package com.branoro.iot.sdk.config.ble;

import android.bluetooth.BluetoothProfile;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.bluetooth.BleBluetoothManager;
import com.branoro.iot.sdk.bluetooth.model.ReciverDataModel;
import com.branoro.iot.sdk.bluetooth.model.StateModel;
import com.branoro.iot.sdk.bluetooth.model.WriteDataModel;
import com.branoro.iot.sdk.bluetooth.obsever.BaseObserver;
import com.branoro.iot.sdk.bluetooth.obsever.ConnectStateObserver;
import com.branoro.iot.sdk.bluetooth.obsever.ReciverDataObserver;
import com.branoro.iot.sdk.bluetooth.obsever.WriteDataNotifyObserver;
import com.branoro.iot.sdk.common.ErrorCode;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.TimeUtil;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.common.utils.WifiInfoUtil;
import com.branoro.iot.sdk.config.ConfigState;
import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.DeviceConfigTask;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;
import com.branoro.iot.sdk.config.task.FindWanDeviceTask;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.request.WifiConfigRequest;
import com.branoro.iot.sdk.local.response.WifiConfigResult;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.KeyAgreement;

/**
 * 蓝牙配网.
 * <p>步骤: BLE_CONNECT → BLE_PRIVATEKEY → BLE_PUBLICKEY → BLE_GET_SN → BLE_SEND_WIFI_INFO → FIND_DEVICE_IN_WAN,
 * 任一步失败即结束(不等待用户).</p>
 * <p>报文经服务FF80收发(写FF81, 通知FF82), 两个方向格式相同: 0xAA | 类型 | 负载长度(2字节, 小端) | 负载.
 * 设备发出的报文类型最高位为1, 应答类型为请求类型|0x80:</p>
 * <ul>
 * <li>0x01 取设备公钥: 请求无负载; 应答为设备的EC公钥(P-256, X.509编码)</li>
 * <li>0x02 下发App公钥: 请求为App的EC公钥(P-256, X.509编码); 应答1字节, 0为接受.
 * 会话密钥为ECDH共享密钥SHA-256的前16字节</li>
 * <li>0x03 取SN: 请求无负载; 应答为会话密钥AES加密的32字节SN</li>
 * <li>0x04 下发路由器信息: 请求为会话密钥AES加密的{@link WifiConfigRequest}报文; 应答1字节, 即{@link WifiConfigResult}</li>
 * <li>0x85 设备联网状态(设备主动上报): 1字节, 0为已连上云端, 1~8依次对应找不到WiFi、连接WiFi失败、域名解析失败、
 * 连接中控TCP失败、SST失败、SDK失败、中控服务关闭、Token错误</li>
 * </ul>
 * <p>下发路由器信息后, 以设备SN和随机码在云端查找设备.</p>
 */
public class DeviceBleConfigTask extends DeviceConfigTask {

    private static final String TAG = "DeviceBleConfigTask";

    /**
     * Short ids FF80, FF81 and FF82 expanded into the Bluetooth base UUID; all three are passed to
     * the manager on connect.
     */
    private static final String SERVICE_UUID = "0000FF80-0000-1000-8000-00805F9B34FB";
    private static final String WRITE_UUID = "0000FF81-0000-1000-8000-00805F9B34FB";
    private static final String NOTIFY_UUID = "0000FF82-0000-1000-8000-00805F9B34FB";

    private static final byte FRAME_HEAD = (byte) 0xAA;
    /**
     * A head byte, a type byte and two length bytes come before every payload.
     */
    private static final int FRAME_HEAD_LENGTH = 4;
    private static final byte TYPE_GET_DEVICE_KEY = 0x01;
    private static final byte TYPE_SEND_APP_KEY = 0x02;
    private static final byte TYPE_GET_SN = 0x03;
    private static final byte TYPE_WIFI_INFO = 0x04;
    private static final byte TYPE_NETWORK_STATUS = (byte) 0x85;
    /**
     * ORed into a request type to give the reply type it expects, e.g. 0x03 | 0x80 = 0x83.
     */
    private static final byte REPLY_FLAG = (byte) 0x80;

    /**
     * Timeouts in milliseconds: the connect step, each request/reply exchange, and the cloud
     * search.
     */
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    private static final int REPLY_TIMEOUT = 10 * 1000;
    private static final int FIND_DEVICE_IN_WAN_TIMEOUT = 90 * 1000;

    /**
     * The array order is the step order; mStepIndex indexes it, and progress reports the 1-based
     * position out of its length.
     */
    private static final MideaConfigStepName[] STEPS = {
            MideaConfigStepName.BLE_CONNECT,
            MideaConfigStepName.BLE_PRIVATEKEY,
            MideaConfigStepName.BLE_PUBLICKEY,
            MideaConfigStepName.BLE_GET_SN,
            MideaConfigStepName.BLE_SEND_WIFI_INFO,
            MideaConfigStepName.FIND_DEVICE_IN_WAN
    };

    /**
     * Steps, received data, connection events and timeouts all run on this single handler, one at
     * a time.
     */
    private final Handler mWorkHandler;
    private DeviceBleConfigParams mParams;
    private MideaDevice mDevice;
    /**
     * Starts at -1 because doNextStep increments it before use; reaching STEPS.length means every
     * step succeeded.
     */
    private int mStepIndex;
    /**
     * Cleared to 0 after a match, so a second frame of the same type is ignored.
     */
    private byte mWaitReplyType;
    private KeyPair mAppKeyPair;
    private PublicKey mDeviceKey;
    /**
     * AES-128 key for the SN reply and the Wi-Fi info request, set during BLE_PUBLICKEY.
     */
    private byte[] mSessionKey;
    /**
     * Holds the bytes of a frame split across notifications until the rest arrives.
     */
    private final ByteArrayOutputStream mReceiveBuffer = new ByteArrayOutputStream();
    private FindWanDeviceTask mFindWanDeviceTask;
    private BaseObserver<?>[] mObservers;

    /**
     * One runnable is shared by all steps: each step posts it again, and removeCallbacks cancels
     * it when a reply or the next step arrives.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // A timeout that fires after the task has stopped or finished does nothing.
            if (mState.isRunning()) {
                LogUtils.w(TAG, "Ble config step " + STEPS[mStepIndex] + " timeout");
                notifyConfigFailed(getStepErrorCode(), "Ble config step " + STEPS[mStepIndex] + " timeout");
            }
        }
    };

    public DeviceBleConfigTask() {
        // Each task owns its thread, and release quits this looper, so the instance cannot be
        // started a second time.
        HandlerThread thread = new HandlerThread("BleConfigThread");
        thread.start();
        mWorkHandler = new Handler(thread.getLooper());
        mState = ConfigState.STATE_IDLE;
    }

    @Override
    public synchronized void startConfig(DeviceConfigParams params,
                                         MideaProgressCallback<MideaDevice, DeviceConfigStep> callback) {
        // Only a fresh instance may start; any other state means it has already run.
        if (ConfigState.STATE_IDLE != mState) {
            throw new IllegalStateException("Config task has been stopped and destroyed!");
        }
        // Throws ClassCastException if the caller passes parameters of another config type.
        mParams = (DeviceBleConfigParams) params;
        LogUtils.i(TAG, "Start ble configuration: " + mParams.mac);

        // The phone is on the router: its BSSID and frequency stand in for values not given.
        WifiInfo wifiInfo = mWiFiMonitor.getWiFiInfo();
        if (wifiInfo != null) {
            if (TextUtils.isEmpty(mParams.routerBSSID)) {
                mParams.routerBSSID = wifiInfo.getBSSID();
            }
            if (mParams.frequency == 0) {
                mParams.frequency = wifiInfo.getFrequency();
            }
        }
        // A random code is derived from the BSSID, possibly just filled in from the phone, only
        // when the caller gave none; a null password counts as empty.
        if (mParams.randomCodeArray == null) {
            mParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().getRandomCode(
                    mParams.routerBSSID, mParams.routerPassword != null ? mParams.routerPassword : ""));
        }

        // The result device starts from the params; the SN is added from the BLE reply, and cloud
        // data may later replace SSID, type and subtype.
        mDevice = new MideaDevice();
        mDevice.setDeviceSSID(mParams.deviceSSID);
        mDevice.setDeviceSubtype(mParams.deviceSubtype);
        mDevice.setMac(mParams.mac);

        setCallback(callback);
        mState = ConfigState.STATE_RUNNING;
        mStepIndex = -1;
        // Observers are registered before the first step is posted, so the connect event from
        // BLE_CONNECT cannot arrive unobserved.
        registerObservers();
        // The first step runs on the work thread, not on the caller's thread.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                doNextStep();
            }
        });
    }

    @Override
    public synchronized void resumeConfig() {
        // Every BLE failure ends the task, so it never waits for the user.
        if (ConfigState.STATE_WAITING != mState) {
            throw new IllegalStateException("MideaDevice ble config is not waiting,can not resume it!");
        }
    }

    @Override
    public synchronized void stopConfig() {
        LogUtils.i(TAG, "Stop ble configuration!");
        // The state is set first so every queued handler callback and late reply sees a stopped
        // task.
        mState = ConfigState.STATE_STOPPED;
        release();
    }

    @Override
    protected void release() {
        // Pending steps and timeouts are dropped before the looper quits.
        mWorkHandler.removeCallbacksAndMessages(null);
        mWorkHandler.getLooper().quit();
        if (mObservers != null) {
            for (BaseObserver<?> observer : mObservers) {
                BleBluetoothManager.getInstance().unRegisterObserver(observer);
            }
        }
        // mParams is null only if the task never started, in which case there is no link to close.
        if (mParams != null) {
            BleBluetoothManager.getInstance().disConnect(mParams.mac);
        }
        // The search exists only once the FIND_DEVICE_IN_WAN step has been reached.
        if (mFindWanDeviceTask != null) {
            mFindWanDeviceTask.cancel();
        }
        super.release();
    }

    /**
     * Runs on the work thread.
     */
    private void doNextStep() {
        if (!mState.isRunning()) {
            return;
        }
        // Cancels the previous step's timeout; each step that waits arms its own.
        mWorkHandler.removeCallbacks(mTimeoutRunnable);
        mStepIndex++;
        // When the index passes FIND_DEVICE_IN_WAN, every step has succeeded and the task
        // completes.
        if (mStepIndex >= STEPS.length) {
            notifyConfigComplete();
            return;
        }
        // Positions are 1-based, e.g. BLE_GET_SN reports step 4 of 6.
        notifyCfgStepUpdate(new DeviceConfigStep(mStepIndex + 1, STEPS.length, STEPS[mStepIndex]));
        switch (STEPS[mStepIndex]) {
            case BLE_CONNECT:
                // onStateChange advances the step when the connected state arrives; this timeout
                // covers a connection that never comes.
                mWorkHandler.postDelayed(mTimeoutRunnable, CONNECT_TIMEOUT);
                BleBluetoothManager.getInstance().connect(mParams.mac, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
                break;
            case BLE_PRIVATEKEY:
                sendFrame(TYPE_GET_DEVICE_KEY, new byte[0]);
                break;
            case BLE_PUBLICKEY:
                try {
                    // A new P-256 key pair is made for each run; its X.509-encoded public key is
                    // the request payload.
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                    generator.initialize(new ECGenParameterSpec("secp256r1"));
                    mAppKeyPair = generator.generateKeyPair();
                } catch (Exception ex) {
                    notifyConfigFailed(getStepErrorCode(), "Create app key failed: " + ex);
                    return;
                }
                sendFrame(TYPE_SEND_APP_KEY, mAppKeyPair.getPublic().getEncoded());
                break;
            case BLE_GET_SN:
                sendFrame(TYPE_GET_SN, new byte[0]);
                break;
            case BLE_SEND_WIFI_INFO:
                // The request includes a channel derived from the frequency, e.g. 2437 MHz gives
                // channel 6, and is encrypted with the session key from BLE_PUBLICKEY.
                byte[] wifiInfo = new WifiConfigRequest(mParams.routerSSID, mParams.routerPassword, mParams.routerBSSID,
                        Util.intArrayToByteArray(mParams.randomCodeArray),
                        WifiInfoUtil.getChannelByFrequency(mParams.frequency), true).toBytes();
                sendFrame(TYPE_WIFI_INFO, SecurityUtils.encodeAES128(wifiInfo, mSessionKey));
                break;
            case FIND_DEVICE_IN_WAN:
                // No timeout is armed here because the search task carries its own 90-second
                // limit.
                findDeviceInWan();
                break;
            default:
                break;
        }
    }

    private void sendFrame(byte type, byte[] payload) {
        // Frame size is the header plus the payload, e.g. an empty GET_SN request becomes the 4
        // bytes AA 03 00 00.
        byte[] frame = new byte[FRAME_HEAD_LENGTH + payload.length];
        frame[0] = FRAME_HEAD;
        frame[1] = type;
        System.arraycopy(Util.shortToBytes((short) payload.length), 0, frame, 2, 2);
        System.arraycopy(payload, 0, frame, FRAME_HEAD_LENGTH, payload.length);
        // Records the reply type that completes this step, e.g. 0x82 after sending type 0x02.
        mWaitReplyType = (byte) (type | REPLY_FLAG);
        mWorkHandler.postDelayed(mTimeoutRunnable, REPLY_TIMEOUT);
        BleBluetoothManager.getInstance().writeData(mParams.mac, frame);
    }

    /**
     * Collects notifications and handles each complete frame; bytes before a frame head are dropped.
     */
    private void onReceiveData(byte[] data) {
        // New bytes are appended to any partial frame left over from earlier notifications.
        mReceiveBuffer.write(data, 0, data.length);
        byte[] buffer = mReceiveBuffer.toByteArray();
        int start = 0;
        // Scans while a whole header fits; bytes before a 0xAA head are skipped one at a time.
        while (buffer.length - start >= FRAME_HEAD_LENGTH) {
            if (buffer[start] != FRAME_HEAD) {
                start++;
                continue;
            }
            int length = Util.bytesToInt(new byte[]{buffer[start + 2], buffer[start + 3]});
            // If the header promises more payload than has arrived, e.g. 5 bytes with only 3
            // present, scanning stops and the frame stays buffered from its head.
            if (buffer.length - start < FRAME_HEAD_LENGTH + length) {
                break;
            }
            byte type = buffer[start + 1];
            byte[] payload = Arrays.copyOfRange(buffer, start + FRAME_HEAD_LENGTH, start + FRAME_HEAD_LENGTH + length);
            // Moving past the frame before handling it lets several frames in one notification
            // each be processed.
            start += FRAME_HEAD_LENGTH + length;
            onReceiveFrame(type, payload);
        }
        // Only the unconsumed tail, such as a 3-byte header fragment, is kept for the next
        // notification.
        mReceiveBuffer.reset();
        mReceiveBuffer.write(buffer, start, buffer.length - start);
    }

    private void onReceiveFrame(byte type, byte[] payload) {
        if (!mState.isRunning()) {
            return;
        }
        // Status reports are sent without a request and are accepted in any step; an empty payload
        // becomes -1 and so the unknown error.
        if (type == TYPE_NETWORK_STATUS) {
            onNetworkStatus(payload.length > 0 ? payload[0] : -1);
            return;
        }
        // Frames for another step, late duplicates and unknown types are logged and dropped, and
        // the step timeout keeps running.
        if (type != mWaitReplyType) {
            LogUtils.w(TAG, "Ignore ble frame type " + Util.byteToHexString(type));
            return;
        }
        // Clearing the expected type and the timeout first means a repeated reply cannot be
        // handled twice.
        mWaitReplyType = 0;
        mWorkHandler.removeCallbacks(mTimeoutRunnable);
        switch (STEPS[mStepIndex]) {
            case BLE_PRIVATEKEY:
                try {
                    // The device key is only parsed here; it is used in BLE_PUBLICKEY once the
                    // device accepts the app key.
                    mDeviceKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(payload));
                } catch (Exception ex) {
                    notifyConfigFailed(getStepErrorCode(), "Device key illegal: " + ex);
                    return;
                }
                doNextStep();
                break;
            case BLE_PUBLICKEY:
                // Status byte 0 means the key was accepted; an empty payload counts as a refusal.
                if (payload.length == 0 || payload[0] != 0) {
                    notifyConfigFailed(getStepErrorCode(), "Device refused app key");
                    return;
                }
                try {
                    KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                    agreement.init(mAppKeyPair.getPrivate());
                    agreement.doPhase(mDeviceKey, true);
                    // Truncating the 32-byte digest gives a 16-byte AES-128 key.
                    mSessionKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), 16);
                } catch (Exception ex) {
                    notifyConfigFailed(getStepErrorCode(), "Key agreement failed: " + ex);
                    return;
                }
                doNextStep();
                break;
            case BLE_GET_SN:
                // A null decrypt result, or an SN that is blank after trimming, fails the step.
                byte[] sn = SecurityUtils.decodeAES128(payload, mSessionKey);
                String deviceSN = sn == null ? "" : new String(sn).trim();
                if (deviceSN.length() == 0) {
                    notifyConfigFailed(getStepErrorCode(), "Device SN illegal");
                    return;
                }
                mDevice.setDeviceSN(deviceSN);
                doNextStep();
                break;
            case BLE_SEND_WIFI_INFO:
                // A payload that cannot be parsed fails the step, as does any result other than
                // success.
                WifiConfigResult result = WifiConfigResult.parseDataBytes(payload);
                if (result == null || result.getErrorCode() != WifiConfigResult.RESULT_SUCCESS) {
                    notifyConfigFailed(getStepErrorCode(), "Device refused wifi info");
                    return;
                }
                doNextStep();
                break;
            default:
                break;
        }
    }

    private void onNetworkStatus(int status) {
        // Status 0 only logs; success is still decided by the cloud search step.
        if (status == 0) {
            LogUtils.i(TAG, "Device connected to the cloud");
            return;
        }
        int[] codes = {
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_FIND_WIFI_FAILED,
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_CONNECT_WIFI_FAILED,
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_ANALY_DNS_FAILED,
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_TCP_FAILED,
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_SST_FAILED,
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_SDK_FAILED,
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_SERVICE_CLOSE,
                ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_TOKEN_ERROR
        };
        // The code is taken at index status - 1, e.g. status 3 gives the DNS failure code; values
        // outside 1..8 give the unknown error.
        int code = status >= 1 && status <= codes.length ? codes[status - 1]
                : ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_UNKOWN_ERROR;
        notifyConfigFailed(code, "Device network status " + status);
    }

    private void findDeviceInWan() {
        // Searches the cloud for the SN read over BLE and the random code; the filter compares SNs
        // ignoring case.
        mFindWanDeviceTask = new FindWanDeviceTask()
                .setSN(mDevice.getDeviceSN())
                .setRandomCode(mParams.randomCodeStr)
                .setTimeOut(FIND_DEVICE_IN_WAN_TIMEOUT)
                .setDeviceFilter(new FindWanDeviceTask.DeviceFilter() {
                    @Override
                    public boolean accept(String deviceSN) {
                        return mDevice.getDeviceSN().equalsIgnoreCase(deviceSN);
                    }
                })
                .setCallback(new MideaDataCallback<MideaDevice>() {
                    @Override
                    public void onComplete(final MideaDevice data) {
                        // Results come from the thread pool and are reposted to the work thread;
                        // the running check drops them once the task has stopped or failed.
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mState.isRunning()) {
                                    // Fields the cloud knows replace the ones taken from the params.
                                    if (!TextUtils.isEmpty(data.getDeviceSSID())) {
                                        mDevice.setDeviceSSID(data.getDeviceSSID());
                                    }
                                    if (!TextUtils.isEmpty(data.getDeviceType())) {
                                        mDevice.setDeviceType(data.getDeviceType());
                                    }
                                    if (!TextUtils.isEmpty(data.getDeviceSubtype())) {
                                        mDevice.setDeviceSubtype(data.getDeviceSubtype());
                                    }
                                    doNextStep();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(MideaErrorMessage errMsg) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mState.isRunning()) {
                                    // Every search error is reported with the step's timeout code,
                                    // whatever its cause.
                                    notifyConfigFailed(getStepErrorCode(), "Find device in wan timeout!");
                                }
                            }
                        });
                    }
                });
        // The search runs on the shared task pool, not on the work thread.
        ThreadCache.getTaskThreadPool().execute(mFindWanDeviceTask);
    }

    /**
     * Error code of a failed or timed-out reply in the current step.
     */
    private int getStepErrorCode() {
        // BLE_GET_SN has no case of its own and falls through to the default task-timeout code.
        switch (STEPS[mStepIndex]) {
            case BLE_CONNECT:
                return ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT;
            case BLE_PRIVATEKEY:
                return ErrorCode.BLEConfigErrorCode.CODE_BLE_PRIVATEKEY_FAILED;
            case BLE_PUBLICKEY:
                return ErrorCode.BLEConfigErrorCode.CODE_BLE_PUBLICKEY_FAILED;
            case BLE_SEND_WIFI_INFO:
                return ErrorCode.BLEConfigErrorCode.CODE_BLE_SEND_WIFIINFO_FAILED;
            case FIND_DEVICE_IN_WAN:
                return ErrorCode.BLEConfigErrorCode.CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT;
            default:
                return ErrorCode.BLEConfigErrorCode.CODE_BLE__DEVICE_TASK_TIMEOUT;
        }
    }

    private void registerObservers() {
        // Each observer is bound to the device MAC and reposts its event to the work thread, so
        // events and steps run one at a time.
        mObservers = new BaseObserver<?>[]{
                new ConnectStateObserver(mParams.mac) {
                    @Override
                    public void onDataChange(final StateModel model) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onStateChange(model.getNewState());
                            }
                        });
                    }
                },
                new ReciverDataObserver(mParams.mac) {
                    @Override
                    public void onDataChange(final ReciverDataModel model) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Data that arrives after the task has ended, or with no bytes, is
                                // discarded.
                                if (mState.isRunning() && model.getData() != null) {
                                    onReceiveData(model.getData());
                                }
                            }
                        });
                    }
                },
                new WriteDataNotifyObserver(mParams.mac) {
                    @Override
                    public void onDataChange(final WriteDataModel model) {
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only failed writes matter; a successful write does not advance a
                                // step, the reply does.
                                if (mState.isRunning() && !model.isSuccess()) {
                                    notifyConfigFailed(ErrorCode.BLEConfigErrorCode.CODE_BLE_DEVICE_SEND_DATA_FAILED,
                                            "Send data to device failed");
                                }
                            }
                        });
                    }
                }
        };
        for (BaseObserver<?> observer : mObservers) {
            BleBluetoothManager.getInstance().registerObserver(observer);
        }
    }

    private void onStateChange(int newState) {
        if (!mState.isRunning()) {
            return;
        }
        // A connected event advances only during BLE_CONNECT; any later connected event is
        // ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED && STEPS[mStepIndex] == MideaConfigStepName.BLE_CONNECT) {
            doNextStep();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED
                && STEPS[mStepIndex] != MideaConfigStepName.FIND_DEVICE_IN_WAN) {
            // Once the Wi-Fi info is accepted the device may leave BLE for the router.
            notifyConfigFailed(ErrorCode.BLEConfigErrorCode.CODE_BLE_DISCONNECT, "Ble device disconnected");
        }
    }

    private synchronized void notifyConfigComplete() {
        LogUtils.i(TAG, "Device ble config complete");
        // The state is set before posting, so handler callbacks still queued see a finished task.
        mState = ConfigState.STATE_COMPLETE;
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
        final MideaDevice device = mDevice;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(device);
                }
            }
        });
        // Runs on the work thread; the looper quits after this message returns, discarding
        // whatever is still queued.
        release();
    }

    private synchronized void notifyConfigFailed(int errorCode, String message) {
        // The step name is read from mStepIndex, so a failure can only be reported after the first
        // step has begun.
        LogUtils.i(TAG, "Device ble config step " + STEPS[mStepIndex] + " failed: " + message);
        mState = ConfigState.STATE_ERROR;
        final MideaErrorMessage errorMessage = new MideaErrorMessage(errorCode, message, null);
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Built on the main thread: the report adds the phone's current Wi-Fi info and
                    // uses a default SN when none was read over BLE.
                    Map<String, Object> map = mDevice.getMap();
                    map.put("wifiinfo", WifiInfoUtil.getCurrentInfo());
                    // The last-error report is sent before onError, with the SDK error code
                    // wrapped under the network-config business code.
                    callback.onLastErrorReport(
                            TextUtils.isEmpty(mDevice.getDeviceSN()) ? ErrorCode.DEFAULT_SN : mDevice.getDeviceSN(),
                            TimeUtil.getCurrentTime(),
                            ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK, errorCode),
                            map);
                    callback.onError(errorMessage);
                }
            }
        });
        release();
    }

    private void notifyCfgStepUpdate(final DeviceConfigStep step) {
        LogUtils.i(TAG, "Device ble config step update: " + step.getStepName());
        final MideaProgressCallback<MideaDevice, DeviceConfigStep> callback = getCallback();
        // Steps are posted in the order the work thread reaches them, so the main thread receives
        // progress in step order.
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
