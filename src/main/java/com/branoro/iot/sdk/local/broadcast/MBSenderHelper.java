/*
 * Encodes a Wi-Fi network's SSID, password, BSSID and a two-value random code into endless cycles
 * of UDP packets for device network setup. BroadcastTask carries each data byte in the length of a
 * zero-filled broadcast packet, and MulticastTask carries data in the last three octets of
 * 239.x.x.x destination addresses. SendPacketTask resolves the BSSID, builds and initialises both
 * tasks from the same inputs, then alternates one broadcast frame and one multicast frame with
 * short sleeps until cancelled or interrupted. startSendMulticast cancels any running task before
 * starting a new one, and stopSendMulticast cancels it; both task types share the CRC and
 * conversion helpers of the outer class.
 */
package com.branoro.iot.sdk.local.broadcast;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.network.NetworkMonitor;
import com.branoro.iot.sdk.common.task.SETask;
import com.branoro.iot.sdk.common.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description：联网配置组播和广播发送工具类
 */
public class MBSenderHelper {


    /**
     * Destination port for every broadcast frame.
     */
    private static final int BROADCAST_PORT = 15001;
    /**
     * Constant true, so call() always sends a broadcast frame before each multicast frame.
     */
    private static final boolean SUPPORT_BROADCAST = true;
    /**
     * Lengths are counted in UTF-8 bytes, not characters, so a non-ASCII character adds two or
     * more bytes to mSsidLen or mPwdLen.
     */
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * 发送任务
     */
    private SendPacketTask mSendPacketTask;

    /**
     * 封装广播和组播发送任务类
     */
    private abstract class MBTask {
        /**
         * Encoded state filled by init and read by the subclasses; the int arrays hold unsigned
         * byte values 0..255, and each check code is {low byte, high byte} of a CRC16.
         */
        int mPwdLen;
        int mSsidLen;
        int[] mRandomCode;
        int[] mPwdCheckCode;
        int[] mSsidCheckCode;
        int[] mBssid;
        int[] mPassword;
        int[] mSsid;

        /**
         * Encodes the ssid, password, bssid and random code used by the task.
         *
         * @param ssid   The ssid.
         * @param pwd    The password.
         * @param bssid  The bssid.
         * @param random The random code.
         */
        public void init(String ssid, String pwd, String bssid, int[] random) throws UnsupportedEncodingException {
            int i;
            // A null or empty password becomes length 0 with empty arrays, so subclass code must
            // bound every mPassword index by mPwdLen.
            if (!TextUtils.isEmpty(pwd)) {
                byte[] pwdBytes = pwd.getBytes(CHARSET_NAME);
                int pwdLen = pwdBytes.length;
                mPassword = new int[pwdLen];
                for (i = 0; i < pwdLen; i++) {
                    mPassword[i] = byteToUnsignedInt(pwdBytes[i]);
                }
                this.mPwdLen = pwdLen;
                mPwdCheckCode = crc16_check(pwdBytes, pwdLen);
            } else {
                this.mPwdLen = 0;
                mPassword = new int[0];
                mPwdCheckCode = new int[0];
            }
            // ssid is not null-checked here; startSendMulticast rejects an empty SSID before any
            // task is built.
            byte[] ssidBytes = ssid.getBytes(CHARSET_NAME);
            int ssidLen = ssidBytes.length;
            mSsid = new int[ssidLen];
            for (i = 0; i < ssidLen; i++) {
                mSsid[i] = byteToUnsignedInt(ssidBytes[i]);
            }
            this.mSsidLen = ssidLen;
            mSsidCheckCode = crc16_check(ssidBytes, ssidLen);
            // Throws NumberFormatException on a non-hex field, which propagates out of init and
            // the SendPacketTask constructor.
            mBssid = convertMACToArray(bssid);
            this.mRandomCode = random;
        }

        /**
         * Sends the next packet.
         */
        public abstract void sendNextFrame();

        /**
         * Releases all resources used by the task.
         */
        public abstract void close();
    }

    /**
     * 广播发送类
     */
    private class BroadcastTask extends MBTask {
        private static final String BROADCAST_IP = "255.255.255.255";

        /**
         * Position in mBroadcastDataList; it is reset both by a failed send and by closeSocket.
         */
        private volatile Iterator<Integer> mDataIterator;
        private volatile DatagramSocket mBroadcastSocket;

        /**
         * Each entry is the payload length of one broadcast packet, in the order sent.
         */
        private final List<Integer> mBroadcastDataList = new ArrayList<>();

        @Override
        public void init(String ssid, String pwd, String bssid, int[] random) throws UnsupportedEncodingException {
            super.init(ssid, pwd, bssid, random);
            // The lengths 6 and 14 lead every block; the following 4, 4 is the header's marker,
            // sent twice.
            mBroadcastDataList.add(6);
            mBroadcastDataList.add(14);
            mBroadcastDataList.add(4);
            mBroadcastDataList.add(4);

            // ORing with 0x100 sends data byte b as length 256 + b, keeping data lengths apart
            // from marker lengths below 256; an SSID of 5 bytes is sent as 261.
            mBroadcastDataList.add(mSsidLen | 0x100);
            mBroadcastDataList.add(mPwdLen | 0x100);

            // randomCode must hold at least two values or this throws
            // ArrayIndexOutOfBoundsException.
            mBroadcastDataList.add(mRandomCode[0] | 0x100);
            mBroadcastDataList.add(mRandomCode[1] | 0x100);

            // The header checksum covers the marker 4, both lengths and both random values, each
            // truncated to a byte.
            mBroadcastDataList.add(crc8_check(new byte[]{
                    (byte) 4,
                    (byte) mSsidLen,
                    (byte) mPwdLen,
                    (byte) mRandomCode[0],
                    (byte) mRandomCode[1]
            }));

            // Both strings are sent in 4-byte groups up to the longer length, rounded up; with a
            // 10-byte password and 6-byte SSID, groupCount is 3, password blocks go out for i = 0,
            // 1, 2 and SSID blocks only for i = 0, 1.
            int size = mPwdLen > mSsidLen ? mPwdLen : mSsidLen;
            if (size > 0) {
                int remainder = size % 4;
                int groupCount = size / 4;
                if (remainder != 0) {
                    groupCount++;
                }
                for (int i = 0; i < groupCount; i++) {
                    int index = i * 4;
                    if (index < mPwdLen) {
                        mBroadcastDataList.add(6);
                        mBroadcastDataList.add(14);
                        byte[] checkTemp = new byte[5];
                        // Group marker 8 | (i << 4), sent twice; for i = 2 it is 40.
                        mBroadcastDataList.add(8 | (i << 4));
                        mBroadcastDataList.add(8 | (i << 4));
                        checkTemp[0] = (byte) (8 | (i << 4));
                        for (int j = 0; j < 4; j++) {
                            int datIndex = index + j;
                            if (datIndex < mPwdLen) {
                                int dat0 = mPassword[datIndex];
                                mBroadcastDataList.add(dat0 | 0x100);
                                checkTemp[j + 1] = (byte) dat0;
                            } else {
                                // Bytes past the end of the string are padded as length 256 and
                                // counted as 0 in the checksum.
                                mBroadcastDataList.add(256);
                                checkTemp[j + 1] = 0;
                            }
                        }
                        mBroadcastDataList.add(crc8_check(checkTemp));
                    }

                    if (index < mSsidLen) {
                        mBroadcastDataList.add(6);
                        mBroadcastDataList.add(14);
                        byte[] checkTemp = new byte[5];
                        // SSID markers use i + 1, so the first SSID block is marked 20 and never
                        // collides with the header's 4.
                        mBroadcastDataList.add(4 | ((i + 1) << 4));
                        mBroadcastDataList.add(4 | ((i + 1) << 4));
                        checkTemp[0] = (byte) (4 | ((i + 1) << 4));
                        for (int j = 0; j < 4; j++) {
                            int datIndex = index + j;
                            if (datIndex < mSsidLen) {
                                int data = mSsid[datIndex];
                                mBroadcastDataList.add(data | 0x100);
                                checkTemp[j + 1] = (byte) data;
                            } else {
                                mBroadcastDataList.add(256);
                                checkTemp[j + 1] = 0;
                            }
                        }
                        mBroadcastDataList.add(crc8_check(checkTemp));
                    }
                }
            }

        }

        @Override
        public void sendNextFrame() {
            // Returns without sending if init has not filled the list.
            if (mBroadcastDataList.size() == 0) {
                return;
            }
            // Restarting the iterator at the end repeats the whole sequence indefinitely until the
            // task is closed.
            if (mDataIterator == null || !mDataIterator.hasNext()) {
                mDataIterator = mBroadcastDataList.iterator();
            }
            if (mDataIterator.hasNext()) {
                int sendLen = mDataIterator.next();
                sendLen = sendLen < 0 ? sendLen + 256 : sendLen;
                try {
                    // The socket is created lazily and created again after a failure has closed
                    // it.
                    if (mBroadcastSocket == null) {
                        mBroadcastSocket = new DatagramSocket();
                        mBroadcastSocket.setReuseAddress(true);
                    }
                    // The payload bytes are all zero; only the packet length carries information.
                    DatagramPacket sendPacket = new DatagramPacket(new byte[sendLen], sendLen,
                            InetAddress.getByName(BROADCAST_IP), BROADCAST_PORT);
                    mBroadcastSocket.send(sendPacket);

                } catch (final Exception e) {
                    // Closing the socket and dropping the iterator makes the next call open a new
                    // socket and restart the sequence from its first entry.
                    closeSocket();
                    mDataIterator = null;

                    LogUtils.e("Create broadcast socket failed : " + e.getMessage());
                }
            }

        }

        @Override
        public void close() {
            closeSocket();
        }

        /**
         * Synchronized because close can be reached both from onCancel and from the finally block
         * of call().
         */
        private synchronized  void closeSocket() {
            if (mBroadcastSocket != null) {
                if (mBroadcastSocket.isConnected()) {
                    mBroadcastSocket.disconnect();
                }
                mBroadcastSocket.close();
                mBroadcastSocket = null;
                if (mDataIterator != null) {
                    mDataIterator = null;
                }
            }
            LogUtils.d("Close broadcast socket");
        }


    }


    /**
     * 组播发送类
     */
    private class MulticastTask extends MBTask {
        private static final int MULTICAST_SOCKET_SEND_PORT = 5500;

        /**
         * Local port the multicast socket is bound to.
         */
        private final int mSocketPort;
        /**
         * Type 1 adds the two random-code addresses to the sequence.
         */
        private final int mConfigType;

        private volatile Iterator<String> mDataIterator;
        private volatile MulticastSocket mMulticastSocket;
        private volatile InetAddress mInetAddress;

        /**
         * Each entry is a destination address whose last three octets carry data, in the order
         * sent.
         */
        private final List<String> mMulticastDataList = new ArrayList<>();

        private MulticastTask(final int port, final int type) {
            mSocketPort = port;
            mConfigType = type;
        }

        @Override
        public void init(String ssid, String pwd, String bssid, int[] random) throws UnsupportedEncodingException {
            super.init(ssid, pwd, bssid, random);
            // BSSID bytes go in pairs, high-index byte in the third octet; for aa:bb:cc:dd:ee:ff
            // the first address is 239.8.187.170.
            mMulticastDataList.add(getMulticastIP(8, mBssid[1], mBssid[0]));
            mMulticastDataList.add(getMulticastIP(9, mBssid[3], mBssid[2]));
            mMulticastDataList.add(getMulticastIP(10, mBssid[5], mBssid[4]));

            // Password length, written twice: 239.0.len.len.
            mMulticastDataList.add(getMulticastIP(0, mPwdLen, mPwdLen));
            if (mPwdLen == 0) {
                mMulticastDataList.add(getMulticastIP(96, 0, 0));
            } else {
                int remainder = mPwdLen % 2;
                int groupCount = mPwdLen / 2;
                if (remainder != 0) {
                    groupCount++;
                }
                for (int i = 0; i < groupCount; i++) {
                    mMulticastDataList.add(getMulticastIP(0x20 | i, mPwdLen > (i << 1) + 1 ?
                            mPassword[(i << 1) + 1] : 0, mPassword[i << 1]));
                }
                mMulticastDataList.add(getMulticastIP(96, mPwdCheckCode[1], mPwdCheckCode[0]));
            }
            // The BSSID block is repeated before the SSID section.
            mMulticastDataList.add(getMulticastIP(8, mBssid[1], mBssid[0]));
            mMulticastDataList.add(getMulticastIP(9, mBssid[3], mBssid[2]));
            mMulticastDataList.add(getMulticastIP(10, mBssid[5], mBssid[4]));

            // SSID length twice, then the fixed address 239.17.0.0.
            mMulticastDataList.add(getMulticastIP(16, mSsidLen, mSsidLen));
            mMulticastDataList.add(getMulticastIP(17, 0, 0));
            // SendPacketTask always constructs this task with type 1, so this branch is taken
            // there.
            if (mConfigType == 1) {//配置类型为1时额外发送随机码
                mMulticastDataList.add(getMulticastIP(18, mRandomCode[0], mRandomCode[0]));
                mMulticastDataList.add(getMulticastIP(19, mRandomCode[1], mRandomCode[1]));
            }
            // The SSID uses the same two-byte packing with second octet 64 | i, ending with its
            // CRC16 at 239.112.high.low.
            if (mSsidLen != 0) {
                int remainder = mSsidLen % 2;
                int groupCount = mSsidLen / 2;
                if (remainder != 0) {
                    groupCount++;
                }
                for (int i = 0; i < groupCount; i++) {
                    mMulticastDataList.add(getMulticastIP(0x40 | i, mSsidLen > (i << 1) + 1 ?
                            mSsid[(i << 1) + 1] : 0, mSsid[i << 1]));
                }
                mMulticastDataList.add(getMulticastIP(112, mSsidCheckCode[1], mSsidCheckCode[0]));
            }
        }

        @Override
        public void sendNextFrame() {
            if (mMulticastDataList.size() == 0) {
                return;
            }
            if (mDataIterator == null || !mDataIterator.hasNext()) {
                mDataIterator = mMulticastDataList.iterator();
            }
            try {
                if (mDataIterator.hasNext()) {
                    // The payload is a single byte; only the destination address carries data.
                    byte[] data = "a".getBytes();
                    String IP = mDataIterator.next();
                    // A dotted-quad literal is parsed directly, without a name lookup.
                    mInetAddress = InetAddress.getByName(IP);
                    if (mMulticastSocket == null) {
                        // Sending to a multicast group needs no joinGroup, so the socket is only
                        // bound to mSocketPort.
                        mMulticastSocket = new MulticastSocket(mSocketPort);
                    }
                    DatagramPacket dp = new DatagramPacket(data, data.length, mInetAddress, MULTICAST_SOCKET_SEND_PORT);
                    mMulticastSocket.send(dp);
                }
            } catch (final Exception e) {
                // On failure the socket and iterator are dropped so the next call starts over with
                // a new socket.
                if (mMulticastSocket != null) {
                    mMulticastSocket.close();
                    mMulticastSocket = null;
                }
                mDataIterator = null;
                LogUtils.e("send multicast failed : " + e.toString());
            }
        }

        @Override
        public void close() {
            LogUtils.d("close broadcast socket");
            if (mMulticastSocket != null) {
                mMulticastSocket.close();
                mMulticastSocket = null;
            }
            mDataIterator = null;
            // Unlike the broadcast task, the list is cleared, so after close this task sends
            // nothing until init is called again.
            mMulticastDataList.clear();
        }

    }

    /**
     * 根据3位字节数据构建对应的组播地址
     *
     * @param second 组播IP地址 239.X.X.X 的第二段
     * @param third  组播IP地址 239.X.X.X 的第三段
     * @param fourth 组播IP地址 239.X.X.X 的第四段
     * @return 返回需要发送的组播地址
     */
    private String getMulticastIP(final int second, final int third, final int fourth) {
        return "239." + second + "." + third + "." + fourth;
    }

    /**
     * 对字节数组进行CRC16校验
     *
     * @param param 被校验的字节数组
     * @param len   数组的大小
     * @return 返回校验后的CRC码
     */
    private int[] crc16_check(byte[] param, int len) {
        // CRC-16 with polynomial 0x1021 and initial value 0, processing each byte MSB first. The
        // sign extension of negative bytes only sets bits above bit 15, which never feed back into
        // lower bits and are masked off at the end.
        int crc_reg = 0;
        for (int k = 0; k < len; k++) {
            crc_reg = ((param[k] << 8) ^ crc_reg);
            for (int i = 0; i < 8; i++) {
                if ((crc_reg & 0x8000) != 0) {
                    crc_reg = ((crc_reg << 1) ^ 0x1021);
                } else {
                    crc_reg = (crc_reg << 1);
                }
            }
        }
        crc_reg = (crc_reg & 0xffff);
        int[] crc_code = new int[2];
        // Returned as {low byte, high byte}; the senders place index 1 before index 0.
        crc_code[0] = (crc_reg & 0xff);
        crc_code[1] = (crc_reg >> 8) & 0xff;
        return crc_code;
    }

    /**
     * 将数组以byte方式进行CRC8校验
     * 注：广播方式对字节数据的处理
     *
     * @param buffer 被校验的数组
     * @return 返回校验后的CRC码
     */
    private int crc8_check(byte[] buffer) {
        // Bit-reversed CRC-8 with polynomial 0x8C and initial value 0, each byte taken as
        // unsigned.
        int crc_reg = 0;
        for (byte aBuffer : buffer) {
            crc_reg ^= aBuffer & 0x000000FF;       //先转换为无符号形式再进行异或
            for (int j = 0; j < 8; j++) {
                if ((crc_reg & 0x01) != 0) {
                    crc_reg >>= 1;
                    crc_reg ^= 0x8C;                //crc_reg 异或 多项式
                } else {
                    crc_reg >>= 1;
                }
            }
        }
        // Forcing bit 0 to 1 makes every checksum odd in 1..255, while every marker length (6, 14,
        // 4, 8 | (i << 4), 4 | ((i + 1) << 4)) is even, so a checksum never equals a marker; a raw
        // value of 0 is returned as 1.
        return (crc_reg & 0xFE) | 1;
    }

    /**
     * 开始发送组播/广播数据
     */
    public void startSendMulticast(String routerSSID, String password, int[] randomCode) throws Exception {
        if (TextUtils.isEmpty(routerSSID) || randomCode == null) {
            throw new InvalidParameterException("params is invalid!");
        }
        // Sending requires a connected Wi-Fi network; the BSSID lookup in SendPacketTask depends
        // on it.
        boolean isConnect = NetworkMonitor.getInstance().getWiFiNetworkMonitor().isConnected();
        if (!isConnect) {
            LogUtils.e("Start send msc failed : wifi is not connected");
            throw new IllegalStateException("WiFi not connected");
        }
        // Cancelling first keeps a single sending task alive at a time.
        if (mSendPacketTask != null) {
            mSendPacketTask.cancel();
        }
        try {
            mSendPacketTask = new SendPacketTask(routerSSID, password, randomCode);
            mSendPacketTask.submit(null);

        } catch (Exception ex) {
            // Failures from the constructor, such as a missing WifiInfo or BSSID or bad encoding,
            // are printed and rethrown to the caller.
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * 停止发送
     */
    public void stopSendMulticast() {

        LogUtils.i("Stop send multicast " );
        if (mSendPacketTask != null) {
            mSendPacketTask.cancel();
        }
        // The task is dropped after cancel, so calling stop again does nothing.
        mSendPacketTask = null;

    }

    /**
     * 组播/广播发送任务类
     */
    private class SendPacketTask extends SETask<Void> {
        private static final int MULTICAST_SOCKET_PORT = 1234;
        /**
         * Milliseconds slept after each frame; with broadcast enabled, one loop pass sends two
         * frames and sleeps about 20 ms.
         */
        private static final int SEND_PACKET_INTERVAL = 10;

        private MBTask mBroadcastSendTask;
        private MBTask mMulticastSendTask;
        /**
         * Set by onCancel and checked by the send loop on each pass.
         */
        private volatile boolean mCanceled;


        SendPacketTask(String ssid, String pwd, int[] random) throws UnsupportedEncodingException {

            WifiInfo wifiInfo = NetworkMonitor.getInstance().getWiFiNetworkMonitor().getWiFiInfo();
            LogUtils.d("MBSenderHelper",ssid+"=="+wifiInfo);
            if (wifiInfo != null) {

                String bssid = wifiInfo.getBSSID();
                // Without a BSSID from WifiInfo, it falls back to the scan results and takes the
                // first entry whose SSID matches exactly; with several access points sharing that
                // SSID, the earliest in the list wins.
                if (TextUtils.isEmpty(bssid)) {

                    WifiManager manager = NetworkMonitor.getInstance().getWiFiNetworkMonitor().getWifiManager();
                    List<ScanResult> arrayList = manager.getScanResults();
                    LogUtils.d("MBSenderHelper",ssid+"\\"+arrayList.size());

                    if (arrayList != null && !arrayList.isEmpty()) {
                        for (final ScanResult result : arrayList) {
                            LogUtils.d("MBSenderHelper",result.SSID+"=ssid");
                            if (TextUtils.equals(result.SSID, ssid)) {
                                bssid = result.BSSID;
                                break;
                            }
                        }
                    }

                }

                LogUtils.d("MBSenderHelper",bssid+"\\");

                // Both tasks encode the same SSID, password, BSSID and random code.
                if (bssid != null && bssid.length() > 0) {
                    mBroadcastSendTask = new BroadcastTask();
                    mMulticastSendTask = new MulticastTask(MULTICAST_SOCKET_PORT, 1);
                    mBroadcastSendTask.init(ssid, pwd, bssid, random);
                    mMulticastSendTask.init(ssid, pwd, bssid, random);
                } else {
                    throw new IllegalArgumentException("Init packet task failed!");
                }
            } else {
                throw new IllegalArgumentException("Init packet task failed!");
            }

        }

        @Override
        protected void onCancel() {
            // The flag is set before the sockets are closed, so the loop exits on its next check;
            // a send racing with the close fails inside sendNextFrame's catch block.
            mCanceled = true;
            if (mBroadcastSendTask != null) {
                mBroadcastSendTask.close();
            }
            if (mMulticastSendTask != null) {
                mMulticastSendTask.close();
            }
        }

        @Override
        protected Void call() {

            try {
                // An interrupt during sleep throws InterruptedException, which also ends the loop.
                while (!mCanceled && !Thread.currentThread().isInterrupted()) {

                    if (SUPPORT_BROADCAST) {
                        mBroadcastSendTask.sendNextFrame();
                        TimeUnit.MILLISECONDS.sleep(SEND_PACKET_INTERVAL);
                    }
                    mMulticastSendTask.sendNextFrame();
                    TimeUnit.MILLISECONDS.sleep(SEND_PACKET_INTERVAL);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();

            } finally {
                // The sockets are closed however the loop ends; close may run twice, after
                // onCancel and here, which both close methods tolerate through their null checks.
                if (mBroadcastSendTask != null) {
                    mBroadcastSendTask.close();
                }
                if (mMulticastSendTask != null) {
                    mMulticastSendTask.close();
                }
            }

            return null;
        }

    }

    /**
     * 将字节以无符号整型方式返回
     *
     * @param bt 被转换的字节
     * @return 返回无符号的字节
     */
    private int byteToUnsignedInt(byte bt) {
        // Maps a signed byte to 0..255; for example, -1 becomes 255.
        return bt < 0 ? bt + 256 : bt;
    }

    /**
     * 将MAC地址字符串转换为整型数组
     *
     * @param bssid 待转换的MAC地址
     * @return 返回转换后的数组
     */
    private int[] convertMACToArray(String bssid) {
        // Expects six colon-separated hex fields, so "aa:bb:cc:dd:ee:ff" gives {170, 187, 204,
        // 221, 238, 255}. Fewer fields leave trailing zeros, more than six throw
        // ArrayIndexOutOfBoundsException, and a non-hex field throws NumberFormatException.
        int[] ret = new int[6];
        String[] split = bssid.split(":");
        for (int i = 0; i < split.length; i++) {
            ret[i] = Integer.parseInt(split[i], 16);
        }
        return ret;
    }



}
