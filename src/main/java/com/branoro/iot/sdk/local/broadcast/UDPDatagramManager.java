/*
 * Manages the UDP sockets of the local SDK: one send socket opened on first use on a system-chosen
 * port, plus one listening socket per registered port. Each open socket is paired with a
 * UDPDataListenTask that runs on its own thread, blocks in receive and hands every packet to the
 * receivers registered for it. mMulticastListenTaskMap, keyed by local port, is the shared
 * registry of these tasks. Receivers for the send socket may be registered before that socket
 * exists; sendDatagram then binds the waiting task to the new socket and starts it. Static helpers
 * work out the Wi-Fi subnet broadcast address and build outgoing packets.
 */
package com.branoro.iot.sdk.local.broadcast;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.local.secsmarts.SstDatagramSocket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * DatagramSocket 的管理类, 负责管理 DatagramSocket
 */
public class UDPDatagramManager {

    /**
     * 按端口保存的监听任务
     */
    private final Map<Integer, UDPDataListenTask> mMulticastListenTaskMap = new ConcurrentHashMap<>();

    /**
     * 用于发送 UDP 数据的端口
     */
    private DatagramSocket mSendDatagramSocket;
    /**
     * 用于发送 UDP 数据的端口的监听任务
     */
    private UDPDataListenTask mSendPortDataListenerTask;

    /**
     * Shared by every listen task of this manager, so a task clearing its thread reference at the
     * end of run cannot interleave with cancel interrupting that same thread.
     */
    private Object mThLock = new Object();

    /**
     * Package-private: instances are created only from within this package.
     */
    UDPDatagramManager() {
    }

    /**
     * Sends on the shared send socket, opening it on first use. Returns true only when send was
     * called without error; an IOException is printed and yields false. The needEncrypt flag takes
     * effect only on the call that creates the socket, since later calls leave through the fast
     * path.
     */
    public boolean sendDatagram(DatagramPacket packet, boolean needEncrypt) {
        try {
            // Fast path without the lock; the field is read again inside the synchronized block,
            // so two threads that both see null here still create just one socket.
            if (mSendDatagramSocket != null) {
                mSendDatagramSocket.send(packet);
                return true;
            }

            synchronized (this) {
                if (mSendDatagramSocket == null) {
                    mSendDatagramSocket = createDatagramSocket(0);
                    ((SstDatagramSocket) mSendDatagramSocket).setNeedEncrypt(needEncrypt);
                    // A task registered through registerSendPortDataReceiver before the socket
                    // existed is still waiting with no socket; it is given the socket, entered in
                    // the map under the new local port and started here.
                    if (mSendPortDataListenerTask != null) {
                        mSendPortDataListenerTask.setDatagramSocket(mSendDatagramSocket);

                        mMulticastListenTaskMap.put(mSendDatagramSocket.getLocalPort(), mSendPortDataListenerTask);

                        Thread collectLocalDeviceThread = new Thread(mSendPortDataListenerTask);
                        collectLocalDeviceThread.start();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 给「用于发送 UDP 数据的端口」注册一个 UDP 数据接收器
     */
    public synchronized void registerSendPortDataReceiver(UDPDataReceiver dataReceiver) {

        // Only one task exists for the send port; later calls just add receivers to it. If the
        // socket is not open yet, the task is created with a null socket and is not started, which
        // sendDatagram completes later.
        if (mSendPortDataListenerTask == null) {
            mSendPortDataListenerTask = new UDPDataListenTask(mSendDatagramSocket);
            if (mSendDatagramSocket != null) {
                mMulticastListenTaskMap.put(mSendDatagramSocket.getLocalPort(), mSendPortDataListenerTask);
                new Thread(mSendPortDataListenerTask).start();
            }
        }

        mSendPortDataListenerTask.addDataReceiver(dataReceiver);
    }

    /**
     * 关闭「用于发送 UDP 数据的端口」
     */
    public synchronized void closeSendUDPPort() {
        // cancel closes the task's socket and stops its thread; the socket is then dropped from
        // the map and cleared, so the next sendDatagram opens a fresh port.
        if (mSendPortDataListenerTask != null) {
            mSendPortDataListenerTask.cancel();
            mSendPortDataListenerTask = null;
        }

        if (mSendDatagramSocket != null) {
            mMulticastListenTaskMap.remove(mSendDatagramSocket.getLocalPort());
            mSendDatagramSocket.close();
            mSendDatagramSocket = null;
        }
    }

    /**
     * 给指定的端口注册一个 UDP 数据接收器
     *
     * @return 注册成功返回 true, 反之返回 false
     */
    public synchronized boolean registerUDPDataReceiver(int port, UDPDataReceiver dataReceiver) {

        // An existing task for the port is reused.
        if (mMulticastListenTaskMap.containsKey(port)) {
            UDPDataListenTask udpDataListenTask = mMulticastListenTaskMap.get(port);
            if (udpDataListenTask != null) {
                udpDataListenTask.addDataReceiver(dataReceiver);
                return true;
            } else {
                return false;
            }

        } else {
            try {
                // If binding fails, for example because the port is already in use, false is
                // returned and the map is left unchanged, since put comes after this call.
                DatagramSocket datagramSocket = createDatagramSocket(port);

                UDPDataListenTask udpDataListenTask = new UDPDataListenTask(datagramSocket);
                udpDataListenTask.addDataReceiver(dataReceiver);
                mMulticastListenTaskMap.put(port, udpDataListenTask);

                // Each port gets its own listener thread, which runs until the task is cancelled.
                Thread udpDataListenTaskThread = new Thread(udpDataListenTask);
                udpDataListenTaskThread.start();

                return true;

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 给指定的端口移除一个 UDP 数据接收器
     */
    public synchronized void removeUDPDataReceiver(int port, UDPDataReceiver dataReceiver) {
        // Unknown ports and receivers that were never added are ignored.
        if (mMulticastListenTaskMap.containsKey(port)) {
            UDPDataListenTask udpDataListenTask = mMulticastListenTaskMap.get(port);
            if (udpDataListenTask != null) {
                udpDataListenTask.removeDataReceiver(dataReceiver);

                // When the last receiver leaves, the listener is cancelled and its map entry
                // dropped, so a later registration opens the port again.
                if (!udpDataListenTask.containDataReceiver()) {
                    udpDataListenTask.cancel();
                    mMulticastListenTaskMap.remove(port);
                }
            }
        }
    }

    /**
     * A non-null address string wins; getByName accepts a literal IP or a host name to look up.
     * Null falls back to the subnet broadcast of the current Wi-Fi network.
     */
    public static InetAddress getBroadcastAddress(Context context, String broadcastAddress) throws UnknownHostException {

        if (broadcastAddress != null) {
            return InetAddress.getByName(broadcastAddress);
        } else {
            return getBroadcastAddress(context);
        }
    }

    public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
        Context appContext = context.getApplicationContext();
        WifiManager manager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

        DhcpInfo adhcp = null;

        // From API 24 on, getDhcpInfo is wrapped so that any exception is only logged and treated
        // as missing DHCP info.
        if (Build.VERSION.SDK_INT >= 24) {

            try {
                adhcp = manager != null ? manager.getDhcpInfo() : null;
            } catch (Exception e) {

                LogUtils.e(UDPDatagramManager.class.getSimpleName(), e.getMessage());
            }
        } else {
            adhcp = manager != null ? manager.getDhcpInfo() : null;
        }

        if (adhcp == null) {
            return InetAddress.getByName("255.255.255.255");
        } else {
            // Sets every host bit: the network part (ip & mask) OR the inverted mask. The loop
            // emits the low byte first, so ipAddress 0x1701A8C0 with netmask 0x00FFFFFF gives
            // 0xFF01A8C0, written as 192.168.1.255.
            int broadcast = (adhcp.ipAddress & adhcp.netmask) | ~adhcp.netmask;
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; k++) {
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            }
            InetAddress inetAddress = InetAddress.getByAddress(quads);

            // 计算结果为 0.0.0.0 时回退到 255.255.255.255
            if (inetAddress.getHostAddress().equals("0.0.0.0")) {
                return InetAddress.getByName("255.255.255.255");
            }

            return inetAddress;
        }
    }

    public static DatagramPacket createDatagramPacket(byte[] data, InetAddress address, int port) {
        return new DatagramPacket(data, data.length, address, port);
    }

    /**
     * Both branches create an SstDatagramSocket; a port of zero or below leaves the choice of
     * local port to the system.
     */
    private DatagramSocket createDatagramSocket(int port) throws IOException {
        DatagramSocket socket;
        if (port <= 0) {
            socket = new SstDatagramSocket();
        } else {
            socket = new SstDatagramSocket(port);
        }

        return socket;
    }

    /**
     * 用于监听 DatagramSocket 数据接收
     */
    private class UDPDataListenTask implements Runnable {
        /**
         * Copy-on-write set: receivers can be added or removed from other threads while run
         * iterates, and adding the same receiver twice has no effect.
         */
        private final Set<UDPDataReceiver> mDataReceiverList;
        /**
         * Null for the send-port task created before its socket, until setDatagramSocket is
         * called; the thread must not be started before then.
         */
        private DatagramSocket mDatagramSocket;
        private volatile boolean mCanceled;
        /**
         * Set at the start of run and cleared at its end under mThLock, so cancel interrupts only
         * a thread that is still inside run.
         */
        private volatile Thread mThread;

        private UDPDataListenTask(DatagramSocket datagramSocket) {
            mDataReceiverList = new CopyOnWriteArraySet<>();
            mDatagramSocket = datagramSocket;
        }

        @Override
        public void run() {
            mThread = Thread.currentThread();
            while (!mCanceled && !mThread.isInterrupted()) {
                try {
                    // A new buffer for each packet lets receivers keep the packet after the
                    // callback; datagrams longer than 1024 bytes are cut to fit.
                    DatagramPacket datagramPacket = new DatagramPacket(new byte[1024], 1024);
                    mDatagramSocket.receive(datagramPacket);

                    for (UDPDataReceiver dataReceiver : mDataReceiverList) {
                        // Receivers run one after another on this listener thread, so a slow
                        // receiver delays the next receive.
                        dataReceiver.onReceiveUDPData(datagramPacket);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    // cancel sets the flag before closing the socket, so the exception caused by
                    // that close ends the loop without the one-second pause.
                    if (!mCanceled) {
                        // Socket 异常关闭后会走到这里
                        // 降低异常日志打印频率
                        try {
                            TimeUnit.MILLISECONDS.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            // Also covers a loop exit through thread interruption, where no cancel has closed the
            // socket.
            if (mDatagramSocket != null) {
                mDatagramSocket.close();
            }

            synchronized (mThLock) {
                if (mThread != null) {
                    mThread = null;
                }
            }
        }

        /**
         * Only used for the send-port task created before its socket; the value reaches the
         * listener thread because it is set before Thread.start.
         */
        void setDatagramSocket(DatagramSocket datagramSocket) {
            this.mDatagramSocket = datagramSocket;
        }

        void addDataReceiver(UDPDataReceiver dataReceiver) {
            mDataReceiverList.add(dataReceiver);
        }

        void removeDataReceiver(UDPDataReceiver dataReceiver) {

            mDataReceiverList.remove(dataReceiver);
        }

        /**
         * removeUDPDataReceiver cancels the task once this turns false.
         */
        boolean containDataReceiver() {

            return mDataReceiverList.size() > 0;
        }

        /**
         * 取消监听
         */
        public synchronized void cancel() {
            // Only the first call acts: closing the socket makes a blocked receive throw, and the
            // interrupt cuts short the error back-off sleep.
            if (!mCanceled) {
                mCanceled = true;
                if (mDatagramSocket != null) {
                    mDatagramSocket.close();
                }

                if (mThread != null) {
                    synchronized (mThLock) {
                        if (mThread != null) {
                            mThread.interrupt();
                        }
                    }
                }
            }
        }
    }

    /**
     * UDP 数据接收器
     */
    public interface UDPDataReceiver {

        /**
         * 接收到 UDP 数据
         */
        void onReceiveUDPData(DatagramPacket datagramPacket);
    }
}
