/*
 * Detects a silent connection, using a Handler on the main looper as its timer. Each send
 * schedules a check 4 s later and a keep-alive ping 10 s later; any received data cancels pending
 * checks and reschedules the ping. When a check fires without a reply, heartbeats go out at once,
 * after 1 s and after 6 s. If the last of these gets no reply within another 4 s, the listener is
 * told once. DeviceChannel creates the heartbeat after connect, feeds it every send and receive,
 * and calls destroy to cancel all pending messages.
 */
package com.branoro.iot.sdk.local;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.iot.sdk.common.Command;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * 设备心跳包
 *
 */
public class DeviceHeartbeat {

    /**
     * 心跳保持间隔时间(ms)
     *
     */
    private static final int HEARTBEAT_KEEPING_INTERVAL = 10000;

    /**
     * 数据响应超时时间(ms)
     *
     */
    private static final int DATA_RESPONSE_TIMEOUT = 4000;

    /**
     * 超时监测Flag
     *
     */
    private static final int FLAG_TIMEOUT_DETECTION = 1;

    /**
     * Handler message codes; destroy removes every one of them.
     */
    private static final int MSG_HEARTBEAT_KEEPING = 0x01001;
    private static final int MSG_HEARTBEAT_DETECTION = 0x01002;
    private static final int MSG_TIMEOUT_DETECTION = 0x01003;
    private static final int MSG_HEARTBEAT_FAILED = 0x01004;

    private final DeviceSocket mDeviceChannel;
    private final String mDeviceSN;
    private String mDeviceID;
    private volatile Handler mHandler;
    /**
     * True while a no-reply check is running. It suppresses keep-alive pings, gates the detection
     * pings and the failure report, and any received data clears it.
     */
    private volatile boolean mDetecting;

    DeviceHeartbeat(DeviceSocket deviceChannel, String deviceSN, String deviceID) {
        mDeviceChannel = deviceChannel;
        mDeviceSN = deviceSN;
        mDeviceID = deviceID;
        // Rejects a null or unconnected socket, so callers check isConnected before constructing.
        if (mDeviceChannel == null || !mDeviceChannel.isConnected()) {
            throw new IllegalArgumentException("Socket not connected!");
        }

        Handler.Callback handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages are ignored once the socket is no longer connected, so timers left over
                // from a dropped socket end quietly.
                if (mDeviceChannel.isConnected() && mHandler != null) {
                    switch (msg.what) {
                        // 保持心跳
                        case MSG_HEARTBEAT_KEEPING:
                            if (!mDetecting) {
                                sendHeartbeatData();
                            }

                            break;

                        // 发送数据(MSG_TIMEOUT_DETECTION消息触发)
                        case MSG_HEARTBEAT_DETECTION:
                            if (mDetecting) {
                                sendData(getHeartbeatDatagram());

                                // Only the third detection ping carries the flag, so the failure
                                // timer starts 6 s into detection and fires at 10 s unless data
                                // arrives.
                                if (msg.arg1 == FLAG_TIMEOUT_DETECTION) {
                                    // 4s钟后没收到数据返回, 则心跳失败
                                    mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_FAILED,
                                            DATA_RESPONSE_TIMEOUT);
                                }
                            }

                            break;

                        // 超时检测(发消息后触发)
                        case MSG_TIMEOUT_DETECTION:
                            // Guarded because each send queues its own check, and overlapping
                            // checks must start only one detection sequence.
                            if (!mDetecting) {
                                mDetecting = true;

                                // 发送心跳检测
                                mHandler.sendEmptyMessage(MSG_HEARTBEAT_DETECTION);

                                // 1s后再次发送心跳包
                                mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_DETECTION, 1000);

                                // 第三次心跳包带超时检测Flag
                                Message timeoutMsg = mHandler.obtainMessage(MSG_HEARTBEAT_DETECTION, FLAG_TIMEOUT_DETECTION, 0);

                                // 6s后发送第三次心跳包, 并开始心跳失败计时
                                mHandler.sendMessageDelayed(timeoutMsg, 6000);
                            }

                            break;

                        case MSG_HEARTBEAT_FAILED:
                            // mDetecting is checked again because received data clears it; it is
                            // reset after reporting so each detection reports at most once.
                            if (mListener != null && mDetecting) {
                                mListener.onHeartbeatFailed(mDeviceSN);
                                mDetecting = false;
                            }

                            break;
                    }
                }

                return true;
            }
        };

        mHandler = new Handler(Looper.getMainLooper(), handlerCallback);
    }


    public void setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
    }

    /**
     * Each call queues another timeout check without removing earlier ones, while the keep-alive
     * ping is replaced so that it fires 10 s after the latest send.
     */
    public void notifyDataSend(byte[] data) {
        if (mHandler != null) {
            // 发送消息4s内没有数据响应, 触发心跳超时检测
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT_DETECTION, DATA_RESPONSE_TIMEOUT);

            // 发送消息后, 移除且刷新心跳保持
            mHandler.removeMessages(MSG_HEARTBEAT_KEEPING);
            mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_KEEPING, HEARTBEAT_KEEPING_INTERVAL);
        }
    }

    public void notifyDataReceive(byte[] data) {
        if (mHandler != null) {
            // Received data ends detection and cancels every pending check and ping, then
            // schedules a keep-alive 10 s from now.
            mDetecting = false;

            // 有数据返回, 则移除心跳超时检测消息
            mHandler.removeMessages(MSG_HEARTBEAT_FAILED);
            mHandler.removeMessages(MSG_TIMEOUT_DETECTION);
            mHandler.removeMessages(MSG_HEARTBEAT_DETECTION);

            // 刷新心跳保持
            mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_KEEPING, HEARTBEAT_KEEPING_INTERVAL);
        }
    }

    public void sendHeartbeatData() {
        if (mHandler != null) {
            // Sends one ping and then records it as a send, so a reply is expected within 4 s.
            sendData(getHeartbeatDatagram());
            notifyDataSend(null);
        }
    }

    public void setHeartbeatListener(DeviceHeartbeatListener listener) {
        mListener = listener;
    }

    /**
     * Cancels every message type and drops the listener, so no failure can be reported after
     * destroy.
     */
    public void destroy() {
        mDetecting = false;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HEARTBEAT_FAILED);
            mHandler.removeMessages(MSG_TIMEOUT_DETECTION);
            mHandler.removeMessages(MSG_HEARTBEAT_DETECTION);
            mHandler.removeMessages(MSG_HEARTBEAT_KEEPING);
        }

        mListener = null;
    }

    private DeviceHeartbeatListener mListener;

    private void sendData(final byte[] data) {

        // Writes on a pool thread so that socket I/O stays off the main thread the handler runs
        // on.
        ThreadCache.getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (mDeviceChannel.isConnected()) {
                    mDeviceChannel.sendData(data);
                }
            }
        });
    }

    private byte[] getHeartbeatDatagram() {
        //构造心跳包
        WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(new byte[]{0},
                Command.WifiCommand.COMMAND_SEND_HEART_BEAT, 0, mDeviceID, true, false);

        // A heartbeat that cannot be built throws instead of silently sending nothing.
        if (wifiDatagram == null) {
            throw new IllegalArgumentException();
        }

        return wifiDatagram.toBytes();
    }

    /**
     * 设备心跳监听
     *
     */
    public interface DeviceHeartbeatListener {

        /**
         * 设备心跳失败
         *
         * @param deviceSN 设备SN号
         */
        void onHeartbeatFailed(String deviceSN);

    }

}
