/*
 * Wraps an SstSocket connection to one host and port. connect makes up to three attempts, binds
 * each socket to the WiFi network on Android 5.0 and later, and on success starts a dedicated read
 * thread. That thread passes each chunk of received bytes to the single listener. On end of stream
 * or an I/O error it closes the socket and reports the disconnect. disconnect closes the socket
 * and drops the listener without notifying it, so only read failures produce onDisconnected. The
 * state fields are volatile because the reader, the connecting thread and callers access them from
 * different threads.
 */
package com.branoro.iot.sdk.local;

import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.local.secsmarts.SstSocket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Device Socket通道
 *
 */
public class DeviceSocket {

    // 操作结果 - 成功
    public static final int SUCCESS_CODE = 0;

    // 操作结果 - 失败
    public static final int ERROR_CODE_COMMON = -1;

    // 操作结果 - IO异常
    public static final int ERROR_CODE_IO_EXCEPTION = -2;

    private final String TAG = "DeviceSocket";

    /**
     * Number of connect attempts. Example: two failures followed by a success return SUCCESS_CODE
     * after the third try.
     */
    public final int SOCKET_CONNECT_COUNT = 3;

    private final String mHost;
    private final int mPort;

    private volatile boolean mConnecting;
    private volatile boolean mConnected;
    private volatile DeviceSocketListener mListener = null;
    private volatile SstSocket mSstSocket = null;


    /**
     * 构造Socket
     *
     * @param host IP地址
     * @param port 端口号
     */
    public DeviceSocket(final String host, final int port) {
        // An empty host or a port of zero or below is rejected at construction.
        if (TextUtils.isEmpty(host) || port <= 0) {
            throw new IllegalArgumentException();
        }
        mHost = host;
        mPort = port;
        mConnected = false;
        mConnecting = false;
    }

    /**
     * 连接
     *
     * @param timeout 连接超时时间(ms)
     * @return 结果码, 成功为SUCCESS_CODE
     */
    public int connect(final int timeout) {
        // A call made while already connecting or connected returns ERROR_CODE_COMMON and leaves
        // the socket alone.
        if (!mConnecting && !mConnected) {
            mConnecting = true;
            int errorCode;
            int connectCount = SOCKET_CONNECT_COUNT;
            // connectCount is decremented before each attempt, so the loop runs at most three
            // times and stops at the first success; the code from the last attempt is returned.
            do {
                connectCount--;
                errorCode = connect(mHost, mPort, timeout);
            } while (errorCode != SUCCESS_CODE && connectCount > 0);

            LogUtils.i(TAG, String.format(Locale.getDefault(), "Connect %s:%d isSuccess:" + errorCode, mHost, mPort));
            mConnecting = false;

            if (errorCode == SUCCESS_CODE) {
                mConnected = true;
                // The read thread starts only after mConnected is set, because its loop exits as
                // soon as it sees the flag false.
                new Thread(new ReadTask()).start();
            } else {
                mConnected = false;
            }

            return errorCode;
        }

        LogUtils.i(TAG, "Has connected or connecting!");
        return ERROR_CODE_COMMON;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        LogUtils.d(TAG, String.format(Locale.getDefault(), "Disconnect %s:%d ", mHost, mPort));
        mConnecting = false;
        mConnected = false;

        if (mSstSocket != null) {
            try {
                mSstSocket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        mSstSocket = null;
        // With the listener cleared, a disconnect notice from the read thread after a manual
        // disconnect reaches no one.
        mListener = null;
    }

    /**
     * 发送数据
     *
     * @param data 发送的数据
     * @return 是否发送成功
     */
    public boolean sendData(final byte[] data) {
        // Returns false rather than throwing when not connected or when the write fails for any
        // reason.
        if (mConnected && mSstSocket != null) {
            try {
                mSstSocket.send(data);
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
                LogUtils.i(TAG, String.format(Locale.getDefault(), "Send data %s failed, %s", Util.bytesToHexString(data), ex.toString()));
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.i(TAG, String.format(Locale.getDefault(), "Send data %s failed, %s", Util.bytesToHexString(data), ex.toString()));
            }
        }

        return false;
    }

    /**
     * 设置监听Listener
     *
     * @param listener 监听Listener
     */
    public void setListener(final DeviceSocketListener listener) {
        mListener = listener;
    }

    /**
     * 是否连接上了服务器
     *
     * @return 是否连接上了服务器
     */
    public boolean isConnected() {
        return mConnected;
    }

    /**
     * 是否正在连接
     *
     * @return 是否正在连接
     */
    public boolean isConnecting() {
        return mConnecting;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }

    /**
     * 根据IP地址和端口号连接
     *
     * @param host    IP地址
     * @param port    端口号
     * @param timeout 超时时间(ms)
     * @return 结果码
     */
    private int connect(final String host, final int port, final int timeout) {
        int resultCode;
        try {
            // Each attempt creates a new SstSocket and stores it in the field, so the read thread
            // uses whichever attempt succeeded.
            mSstSocket = new SstSocket();
            // Android L及以上版本将Socket绑定到WiFi网络
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Binding keeps the traffic on the WiFi network even when another network is the
                // default.
                Network network = NetworkMonitor.getInstance().getWiFiNetworkMonitor().getNetwork();
                if (network != null) {
                    network.bindSocket(mSstSocket);
                }
            }
            SocketAddress socketAddress = new InetSocketAddress(host, port);
            // 如果Socket连接成功
            if (mSstSocket.sstConnect(socketAddress, timeout)) {
                mSstSocket.setKeepAlive(true);
                LogUtils.i(TAG, String.format(Locale.getDefault(), "Connect %s:%d success", host, port));
                resultCode = SUCCESS_CODE;
            } else {
                mSstSocket.close();
                LogUtils.i(TAG, String.format(Locale.getDefault(), "Connect %s:%d failed", host, port));
                resultCode = ERROR_CODE_COMMON;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.i(TAG, String.format(Locale.getDefault(), "Connect %s:%d failed,%s", host, port, ex.toString()));
            if (mSstSocket != null) {
                try {
                    mSstSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            resultCode = ERROR_CODE_IO_EXCEPTION;
        }

        return resultCode;
    }

    /**
     * 读取数据任务
     */
    private class ReadTask implements Runnable {

        @Override
        public void run() {
            SstSocket socket;
            // Reads the field again on every pass, so the loop stops once disconnect or
            // notifyDisconnect clears mConnected or nulls the socket.
            while (mConnected && (socket = mSstSocket) != null) {
                //循环读，一次读输入流中的所有可读消息
                try {
                    // Reads at most 1024 bytes per call and passes on raw chunks with no framing,
                    // so a frame can be split across callbacks.
                    byte[] newResult = new byte[1024];
                    int resultLength = socket.receive(newResult);
                    // A zero-length read is passed on as an empty array; only a negative length is
                    // treated as end of stream.
                    if (resultLength >= 0) {
                        byte[] data = newResult;
                        data = Arrays.copyOfRange(data, 0, resultLength);
                        LogUtils.i("ReadData: " + Util.bytesToHexString(data));
                        notifyDataReceive(data);

                    } else {

                        LogUtils.i("ReadData failed as read lent is -1,ip:" + mHost);

                        notifyDisconnect();
                    }
                } catch (SocketTimeoutException e) {
                    // A read timeout is not fatal: the loop sleeps 2 s and tries again while still
                    // connected.
                    LogUtils.i("ReadData: SocketTimeoutException" + e.getMessage());
                    try {
                        // 等待2秒后重试
                        TimeUnit.SECONDS.sleep(2);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }

                } catch (IOException ies) {
                    LogUtils.i("ReadData: IOException " + ies.getMessage());
                    notifyDisconnect();
                }
            }
        }
    }

    /**
     * 接收到数据广播
     *
     * @param data 收到的数据
     */
    private void notifyDataReceive(final byte[] data) {
        if (mListener != null) {
            mListener.onReceiveData(this, data);
        }
    }

    /**
     * 通道关闭广播, 手动关闭时不触发
     */
    private void notifyDisconnect() {
        // Clears the flags and the socket before calling the listener, then drops the listener so
        // that a second failure on the same socket notifies no one.
        mConnecting = false;
        mConnected = false;
        if (mSstSocket != null) {
            try {
                mSstSocket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        mSstSocket = null;
        if (mListener != null) {
            mListener.onDisconnected(this);
        }
        mListener = null;
    }

    /**
     * Device消息监听
     *
     */
    public interface DeviceSocketListener {

        /**
         * 收到消息
         *
         * @param socket 发送数据的Socket
         * @param data   数据
         */
        void onReceiveData(DeviceSocket socket, byte[] data);

        /**
         * 通道关闭广播
         *
         * @param deviceSocket 发送广播的Socket
         */
        void onDisconnected(DeviceSocket deviceSocket);

    }

}
