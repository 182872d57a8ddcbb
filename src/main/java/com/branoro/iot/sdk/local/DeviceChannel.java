/*
 * Manages one LAN link to a device identified by serial number. It owns a DeviceSocket, connects
 * it on a pool thread, rebuilds WifiDatagram frames from the received bytes, and passes connection
 * events and frames to registered listeners and receivers on the task pool. updateIpAndPort is the
 * entry point: it creates the socket and schedules connect, which then calls notifyConnected or
 * notifyConnectFailed. A socket drop or a heartbeat failure goes through notifyDisconnect. Both
 * failure paths call close, which tears down the heartbeat, the socket and the pending receive
 * buffer, so reconnecting requires another updateIpAndPort. A DeviceHeartbeat is created only
 * after a successful connect while heartbeat is enabled, and it is fed every sent and received
 * byte array.
 */
package com.branoro.iot.sdk.local;

import com.branoro.iot.sdk.common.Command;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 设备通道
 *
 */
public class DeviceChannel {

    /**
     * Default timeout handed to DeviceSocket.connect, which documents it in milliseconds; each of
     * that method's attempts uses the same value.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 3000;

    private final String TAG = "DeviceChannel";
    private final String mDeviceSN;
    private String mDeviceID;
    /**
     * Serialises connect attempts so that only one pool thread at a time runs DeviceSocket.connect
     * for this channel.
     */
    private final Object mConnectLock = new Object();

    /**
     * Set when updateIpAndPort schedules a connect and cleared when connect finishes or close
     * runs. connect does nothing if the flag is already cleared when the task starts, and
     * updateIpAndPort treats a set flag as a connect in progress for the same address.
     */
    private volatile boolean mConnecting;
    private DeviceSocket mDeviceSocket;

    private String mDeviceIP;
    private int mDevicePort;
    private int mConnectTimeout;
    private volatile boolean mEnableHeartbeat;

    /**
     * Hands socket bytes to the frame reassembler and a socket drop to notifyDisconnect; both
     * calls arrive on the socket's read thread.
     */
    private DeviceSocket.DeviceSocketListener mDeviceListener = new DeviceSocket.DeviceSocketListener() {
        @Override
        public void onReceiveData(final DeviceSocket socket, final byte[] bytes) {
            notifyDataReceive(bytes);
        }

        @Override
        public void onDisconnected(final DeviceSocket deviceSocket) {
            notifyDisconnect();
        }
    };

    private volatile DeviceHeartbeat mDeviceHeartbeat;
    private DeviceHeartbeat.DeviceHeartbeatListener mHeartbeatListener = new DeviceHeartbeat.DeviceHeartbeatListener() {
        @Override
        public void onHeartbeatFailed(String devSN) {
            // The failed heartbeat is stopped before notifyDisconnect, so close finds nothing left
            // to destroy; this callback runs on the main looper thread.
            if (mDeviceHeartbeat != null) {
                mDeviceHeartbeat.destroy();
                mDeviceHeartbeat = null;
            }

            notifyDisconnect();
        }
    };

    private final Set<LanDeviceChannelListener> mLanDeviceListenerSet;
    private final Set<LanDeviceChannelDataReceiver> mLanDeviceChannelDataReceiverSet;

    /**
     * Only stores the flag, with no effect on a heartbeat that is already running, so the new
     * value takes effect at the next successful connect.
     */
    public void setEnableHeartbeat(boolean enableHeartbeat) {
        this.mEnableHeartbeat = enableHeartbeat;
    }

    public void setHeartBeatEnable(final boolean enable) {
        // XOR is true only when the requested value differs from the current one, so repeated
        // calls with the same value do nothing.
        if (mEnableHeartbeat ^ enable) {
            mEnableHeartbeat = enable;
            if (mEnableHeartbeat) {
                // The DeviceHeartbeat constructor throws on an unconnected socket, so it is built
                // here only when connected; otherwise notifyConnected creates it after the next
                // connect.
                if (isConnected() && mDeviceHeartbeat == null) {
                    mDeviceHeartbeat = new DeviceHeartbeat(mDeviceSocket, mDeviceSN, mDeviceID);
                    mDeviceHeartbeat.setHeartbeatListener(mHeartbeatListener);
                    mDeviceHeartbeat.sendHeartbeatData();
                }
            } else {
                if (mDeviceHeartbeat != null) {
                    mDeviceHeartbeat.destroy();
                    mDeviceHeartbeat = null;
                }
            }
        }
    }

    /**
     * 注册消息回调Listener
     *
     * @param listener 消息Listener
     */
    public boolean registerDeviceChannelListener(final LanDeviceChannelListener listener) {
        // Returns false for null or for a listener that is already registered; the copy-on-write
        // set lets the notify methods iterate while other threads add or remove.
        return listener != null && mLanDeviceListenerSet.add(listener);
    }

    /**
     * 移除消息回调Listener
     *
     * @param listener 消息Listener
     */
    public boolean removeDeviceChannelListener(final LanDeviceChannelListener listener) {
        return listener != null && mLanDeviceListenerSet.remove(listener);
    }

    /**
     * 注册消息监听Receiver
     *
     * @param receiver 消息监听Receiver
     */
    public boolean registerDeviceChannelDataReceiver(final LanDeviceChannelDataReceiver receiver) {
        return receiver != null && mLanDeviceChannelDataReceiverSet.add(receiver);
    }

    /**
     * 移除消息监听Receiver
     *
     * @param receiver 消息监听Receiver
     */
    public boolean removeDeviceChannelDataReceiver(final LanDeviceChannelDataReceiver receiver) {
        return receiver != null && mLanDeviceChannelDataReceiverSet.remove(receiver);
    }

    /**
     * 构造Device Channel
     *
     * @param deviceSN 设备SN
     * @param deviceID 设备ID
     */
    public DeviceChannel(final String deviceSN, final String deviceID) {
        mDeviceID = deviceID;
        mDeviceSN = deviceSN;
        mLanDeviceListenerSet = new CopyOnWriteArraySet<>();
        mLanDeviceChannelDataReceiverSet = new CopyOnWriteArraySet<>();
        mConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
        mEnableHeartbeat = true;
        // Starts empty so that the first notifyDataReceive can prepend it without a null check.
        mDataQueue = new byte[0];
    }

    public DeviceSocket getDeviceSocket() {
        return mDeviceSocket;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
        // The running heartbeat builds its packets with the device ID, so it is updated as well.
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.setDeviceID(deviceID);
        }
    }

    public String getDeviceSN() {
        return mDeviceSN;
    }

    public String getDeviceIP() {
        return mDeviceIP;
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    /**
     * 获取连接超时时间
     */
    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    /**
     * 设置连接超时时间
     *
     * @param connectTimeout 连接超时时间
     */
    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    /**
     * 更新IP和端口
     *
     * @param deviceIP 设备IP
     * @param devicePort 设备端口
     */
    public synchronized void updateIpAndPort(final String deviceIP, final int devicePort) {
        // IP或端口发生变化
        if (mDeviceSocket != null) {
            // Keeps the current socket when the host and port are unchanged and a connection
            // exists or is in progress. Any other case, such as a changed port, disconnects and
            // replaces it.
            if (mDeviceSocket.getHost().equals(deviceIP) && mDeviceSocket.getPort() == devicePort
                    && (mDeviceSocket.isConnected() || mDeviceSocket.isConnecting() || mConnecting)) {
                return;
            }

            // disconnect also clears the old socket's listener, so later events from that socket
            // no longer reach this channel.
            mDeviceSocket.disconnect();
            mDeviceSocket = null;
            mConnecting = false;
        }

        // 创建连接并连接
        mDeviceIP = deviceIP;
        mDevicePort = devicePort;
        mDeviceSocket = new DeviceSocket(deviceIP, devicePort);

        // 添加Socket监听
        mDeviceSocket.setListener(mDeviceListener);

        // Set before the task is submitted, because connect returns at once when the flag is
        // false; close clears it to cancel a queued attempt.
        mConnecting = true;
        ThreadCache.getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the task runs rather than when it was queued; connect's
                // identity checks handle a socket that was replaced in between.
                connect(mDeviceSocket);
            }
        });
    }

    /**
     * 发送数据
     *
     * @param wifiDatagram data
     */
    public int send(final WifiDatagram wifiDatagram) {
        // Returns the datagram's message ID on success. Returns -1 when the channel is not
        // connected, the datagram is null, toBytes yields null or the socket write fails.
        if (isConnected() && wifiDatagram != null) {
            // Local copy, so the null check and the write use the same socket even if close nulls
            // the field meanwhile.
            final DeviceSocket deviceSocket = mDeviceSocket;
            byte[] sendData = wifiDatagram.toBytes();
            if (sendData != null && deviceSocket != null && deviceSocket.sendData(sendData)) {
                final DeviceHeartbeat deviceHeartbeat = mDeviceHeartbeat;
                if (deviceHeartbeat != null) {
                    // Each successful send arms the heartbeat's reply timeout and pushes back its
                    // keep-alive ping.
                    deviceHeartbeat.notifyDataSend(sendData);
                }

                LogUtils.i("Send device data: " + Util.bytesToHexString(sendData) + "  msg id: " + wifiDatagram.getMsgID() + " to:" + deviceSocket.getHost() + " isconnect?" + deviceSocket.isConnected());
                return wifiDatagram.getMsgID();
            }
        }

        return -1;
    }

    /**
     * 当前是否已连接
     */
    public synchronized boolean isConnected() {
        return mDeviceSocket != null && mDeviceSocket.isConnected();
    }

    /**
     * 关闭连接
     */
    public synchronized void close() {

        LogUtils.i("close channel");

        mConnecting = false;
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.destroy();
            mDeviceHeartbeat = null;
        }
        if (mDeviceSocket != null) {
            mDeviceSocket.disconnect();
            mDeviceSocket = null;
        }

        mDataQueue = new byte[0];
    }

    /**
     * 开始连接
     *
     * @param deviceSocket  Socket
     */
    private void connect(final DeviceSocket deviceSocket) {
        if (mConnecting) {
            synchronized (mConnectLock) {
                // Skips the attempt when the socket was replaced or closed after scheduling, or is
                // already connecting, and disconnects the stale socket instead.
                if (mDeviceSocket != null && deviceSocket == mDeviceSocket && !mDeviceSocket.isConnecting()) {

                    // Blocks for up to three attempts, each bounded by mConnectTimeout.
                    int code = deviceSocket.connect(mConnectTimeout);

                    // 在连接过程中Socket发生了变化，则直接关闭
                    if (mDeviceSocket == null || deviceSocket != mDeviceSocket) {
                        // A socket that was replaced during the blocking connect is closed without
                        // notifying anyone, whatever the result.
                        deviceSocket.disconnect();

                    } else {
                        // Holds the channel lock so that clearing the flag and the notify that
                        // follows, including close on failure, cannot interleave with
                        // updateIpAndPort or close.
                        synchronized (this) {
                            mConnecting = false;
                            if (code == DeviceSocket.SUCCESS_CODE) {
                                notifyConnected();
                            } else {
                                notifyConnectFailed(code);
                            }
                        }
                    }
                } else {
                    deviceSocket.disconnect();
                }
            }
        }
    }

    /**
     * 连接成功回调
     */
    private void notifyConnected() {

        // Drops any heartbeat left over from an earlier socket, since a heartbeat stays bound to
        // the socket it was created with.
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.destroy();
            mDeviceHeartbeat = null;
        }

        if (mEnableHeartbeat && isConnected()) {
            mDeviceHeartbeat = new DeviceHeartbeat(mDeviceSocket, mDeviceSN, mDeviceID);
            mDeviceHeartbeat.setHeartbeatListener(mHeartbeatListener);
            mDeviceHeartbeat.sendHeartbeatData();
        }

        // Each listener is invoked on the task pool, so callbacks may run concurrently and in no
        // fixed order.
        for (final LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected(DeviceChannel.this);
                }
            });
        }

    }

    /**
     * 连接失败回调
     *
     * @param errorCode 错误码
     */
    private void notifyConnectFailed(final int errorCode) {
        // close runs before listeners are told, so a listener already sees isConnected false and
        // can call updateIpAndPort to retry.
        close();
        for (final LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectFailed(DeviceChannel.this, errorCode);
                }
            });
        }

    }

    /**
     * 连接断开广播
     */
    private void notifyDisconnect() {
        // Reached from the socket read thread or from the heartbeat callback on the main thread;
        // both paths close the channel before informing listeners.
        close();

        for (final LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected(DeviceChannel.this);
                }
            });
        }

    }

    /**
     * Tail bytes of an incomplete frame kept from earlier reads; they are prepended to the next
     * read, and close resets them.
     */
    private byte[] mDataQueue;

    /**
     * 接收数据
     *
     * @param data 数据
     */
    public void notifyDataReceive(byte[] data) {
        if (mDeviceHeartbeat != null) {
            // Any incoming bytes count as a reply for the heartbeat, even a partial frame.
            mDeviceHeartbeat.notifyDataReceive(data);
        }

        // Example: 12 held bytes plus a 30-byte read give a 42-byte buffer with the held bytes
        // first.
        byte[] dataList = new byte[data.length + mDataQueue.length];
        System.arraycopy(mDataQueue, 0, dataList, 0, mDataQueue.length);
        System.arraycopy(data, 0, dataList, mDataQueue.length, data.length);
        // Cleared here; handleData stores a new remainder if the buffer still ends in an
        // incomplete frame.
        mDataQueue = new byte[0];

        handleData(dataList);
    }

    private void handleData(byte[] dataList) {
        // Finds the frame start: the first byte of value 90 that is either the last byte or
        // followed by another 90. Bytes before it are dropped. With no match, invalidIndex stays
        // at length and the whole buffer is discarded. A single trailing 90 is kept so the next
        // read can complete the pair.
        int invalidIndex = dataList.length;
        for (int i = 0; i < dataList.length; i++) {
            if (dataList[i] == 90 && (i == (invalidIndex - 1) || dataList[i + 1] == 90)) {
                invalidIndex = i;
                break;
            }
        }

        byte[] validData = new byte[dataList.length - invalidIndex];
        if (validData.length > 0) {
            System.arraycopy(dataList, invalidIndex, validData, 0, validData.length);

            // Waits for more data while fewer than 40 bytes follow the start or the length in
            // bytes 4 and 5 exceeds what has arrived. Example: a length of 60 with 50 bytes
            // buffered keeps all 50 in mDataQueue.
            if (validData.length < 40 || Util.byteToShort(new byte[]{validData[4], validData[5]}) > validData.length) { // 数据未接收完整
                mDataQueue = validData;

            } else {
                int frameDataLen = Util.byteToShort(new byte[]{validData[4], validData[5]});
                // A non-positive length cannot advance through the buffer, so the buffer is
                // dropped instead of recursing on it.
                if (frameDataLen <= 0) {
                    LogUtils.e("Found invalid frame length " + frameDataLen + ": " + Util.bytesToHexString(validData));
                    return;
                }
                byte[] frameData = new byte[frameDataLen];
                // Copying from dataList at invalidIndex takes the same bytes as validData from
                // index 0.
                System.arraycopy(dataList, invalidIndex, frameData, 0, frameDataLen);

                final WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(frameData);
                if (wifiDatagram != null) {
                    // Heartbeat replies are consumed here and never reach data receivers.
                    if (wifiDatagram.getMsgType() == Command.WifiCommand.COMMAND_SEND_HEART_BEAT_RESPONSE) {
                        LogUtils.i("Heartbeat data!");
                    } else {
                        LogUtils.i("Receive device data: " + Util.bytesToHexString(frameData) + "  msg data" + wifiDatagram.getMsgID());
                        for (final LanDeviceChannelDataReceiver receiver : mLanDeviceChannelDataReceiverSet) {

                            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    receiver.onReceiveData(DeviceChannel.this, wifiDatagram);
                                }
                            });
                        }
                    }
                } else {
                    LogUtils.e("Found invalid wifi datagram: " + Util.bytesToHexString(frameData));
                }


                // Bytes after this frame are parsed recursively. Example: 100 valid bytes holding
                // a 60-byte frame leave 40 for the next pass, and an incomplete tail ends up in
                // mDataQueue.
                byte[] remainData = new byte[validData.length - frameDataLen];
                if (remainData.length > 0) {
                    System.arraycopy(validData, frameDataLen, remainData, 0, remainData.length);
                    handleData(remainData);
                }
            }
        }


    }

    /**
     * 发送数据
     *
     * @param data data
     */
    private synchronized boolean sendSocketData(byte[] data) {
        return mDeviceSocket != null && mDeviceSocket.sendData(data);
    }

    /**
     * 设备消息监听
     *
     */
    public interface LanDeviceChannelListener {

        /**
         * 连接成功
         *
         * @param deviceChannel 设备通道
         */
        void onConnected(DeviceChannel deviceChannel);

        /**
         * 连接失败
         *
         * @param deviceChannel 设备通道
         * @param errorCode     错误码
         */
        void onConnectFailed(DeviceChannel deviceChannel, int errorCode);

        /**
         * 连接断开
         *
         * @param deviceChannel 设备通道
         */
        void onDisconnected(DeviceChannel deviceChannel);

    }

    /**
     * 设备消息接收Receiver
     *
     */
    public interface LanDeviceChannelDataReceiver {

        /**
         * 数据接收回调
         *
         * @param deviceChannel  设备通道
         * @param deviceDatagram 数据
         */
        void onReceiveData(DeviceChannel deviceChannel, WifiDatagram deviceDatagram);

    }

}
