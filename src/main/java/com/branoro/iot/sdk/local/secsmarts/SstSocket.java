/*
 * A TCP socket for the local device protocol that adds a handshake on connect and frames data
 * through SstPacketAnalyze on send and receive. sstConnect must run first. It looks up the
 * SstDevice by the peer IP, and send and receive then pass that device to the analyzer. Legacy
 * devices and devices with status 0 are marked as handshaken at once. Status 1 runs a key exchange
 * through SstKeyManager, and close clears that socket's key. The send and receive counters are
 * stored here, wrapped below 65535, for other code to update.
 */
package com.branoro.iot.sdk.local.secsmarts;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.local.secsmarts.algorithmAES.SstAnalyze;
import com.branoro.iot.sdk.local.secsmarts.algorithmAES.SstPacketAnalyze;
import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstDevice;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstDeviceManager;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstKeyManager;
import com.branoro.iot.sdk.local.secsmarts.utils.SstSetting;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * tcp socket in sst
 *
 * @see Socket
 */
public class SstSocket extends Socket {

    /**
     * The field is volatile so that readers on other threads see the value written by the
     * synchronized setter.
     */
    private volatile boolean mHandShakeOver = false;

    private SstPacketAnalyze mTcpAnalyze;

    private SstKeyManager mKeyManager;

    private SstDevice mDevice;

    private SstDeviceManager mDeviceManager;

    /**
     * No method in this class changes the counters except their setters.
     */
    private int mSendCount;

    private int mRecvCount;

    public SstSocket() {

        mTcpAnalyze = new SstPacketAnalyze();

        mKeyManager = SstKeyManager.getInstance();
        mDeviceManager = SstDeviceManager.getInstance();
    }

    /**
     * connect to remoteAddr
     *
     * @param remoteAddr The remoteAddr which need to connect
     * @return true:connect success or false:connect false
     *
     * @see Socket connect()
     */
    public boolean sstConnect(SocketAddress remoteAddr) throws IOException {

        setHandShakeDone(false);

        // A timeout of 0 means waiting without a limit, as in Socket.connect.
        return sstConnect(remoteAddr, 0);

    }

    public boolean sstConnect(SocketAddress remoteAddr, int timeOut) throws IOException {

        setHandShakeDone(false);

        // super.connect throws when it fails, so the isConnected check below is an extra guard.
        super.connect(remoteAddr, timeOut);
        if (!isConnected()) {
            LogUtils.d("连接失败");
            return false;
        }

        // 没有握手成功
        String deviceIP = ((InetSocketAddress) remoteAddr).getAddress().getHostAddress();
        // remoteAddr must be an InetSocketAddress. The device must already be known under the
        // peer's IP; otherwise error 115 is thrown while the TCP link stays open.
        mDevice = mDeviceManager.getDeviceByIp(deviceIP);

        LogUtils.d("sstwzs", "sstConnect deviceIp:" + deviceIP + " MideaDevice:" + mDevice);
        if (mDevice == null) {
            throw new SstException(115);
        }

        LogUtils.d("sstwzs",
                "sstConnect isLegacy:" + mDevice.isLegacy() + " status:" + mDevice.getStatus());
        // 老产品直接认为连接成功
        if (mDevice.isLegacy()) {
            // Legacy devices skip the key exchange, but only when SstSetting.SUPPORT_LEGACY allows
            // it; otherwise error 401 is thrown.
            if (!SstSetting.SUPPORT_LEGACY) {
                throw new SstException(401);
            }
            setHandShakeDone(true);
            return isConnected();
        }

        // 检查产品连接状态
        switch (mDevice.getStatus()) {
            // Status 0 needs no key exchange, status 1 needs one, and any other status throws
            // error 400.
            case 0:
                setHandShakeDone(true);
                break;
            // 局域网 握手
            case 1:
                LogUtils.d("Before KeyManager.getKeyByTcpSocket, socket = " + this.hashCode());
                // The key exchange runs over this socket itself. An empty key returns false, with
                // the handshake flag still cleared and the socket still connected.
                String key = mKeyManager.getKeyByTcpSocket(this, 3);
                LogUtils.d("End KeyManager.getKeyByTcpSocket, socket = " + this.hashCode());
                if (TextUtils.isEmpty(key)) {
                    return false;
                }
                setHandShakeDone(true);
                break;
            default:
                throw new SstException(400);
        }

        return isConnected();
    }

    /**
     * @see Socket send()
     */
    public void send(byte[] sendMSG) throws IOException {
        LogUtils.d("SstSocketwzs sendMSG:" + Util.bytesToHexString(sendMSG));
        if (sendMSG == null) {
            throw new IllegalArgumentException("Send message is null");
        }

        // The analyzer builds the framed bytes from the message, this socket and the device found
        // at connect. A null result drops the message with only a log entry, so the caller gets no
        // exception.
        byte[] sendBuf = mTcpAnalyze.msg2TcpSst(this, sendMSG, mDevice);
        if (sendBuf != null) {
            OutputStream os = getOutputStream();
            os.write(sendBuf);
        } else {
            LogUtils.e("sendBuf is null");
        }
    }

    @SuppressLint("NewApi")
    public int receive(byte[] resultBuf) throws IOException {
        LogUtils.i("ReceiveDataLocalSocketPort:" + getLocalPort() + "  "
                + Util.bytesToHexString(resultBuf));
        //先读取8个字节
        if (resultBuf == null || resultBuf.length < 8) {
            LogUtils.e("revBuf == null || revBuf.length < SstSetting.HEAD_LENGTH");
            // A buffer shorter than 8 bytes returns 0 without reading, so the stream is left as it
            // was.
            return 0;
        }
        byte[] recvHead = new byte[8];
        // Reads until 8 bytes arrive. A header cut short by the end of the stream is reported as
        // 0.
        int headLen = readFully(recvHead, 8);
        //socket接收错误
        if (headLen == -1) {
            LogUtils.d("receive len == -1, socket = " + this + " len = " + headLen);
            return -1;
        } else if (headLen < 8) {
            LogUtils.d("receive len <= SstSetting.HEAD_LENGTH, socket = " + this + " len = "
                    + headLen);
            return 0;
        }
        int restLen;
        // The 8-byte header decides the mode. An SST frame declares the length of what remains.
        // Anything else is pass-through and may fill the rest of resultBuf.
        boolean sstFrame = mTcpAnalyze.isSstPackage(recvHead);
        if (sstFrame) {
            //根据长度，判断数据剩余数据长度
            SstAnalyze tcpAnanlyzer = new SstAnalyze("tcp");
            restLen = tcpAnanlyzer.getLength(recvHead);
            if (restLen < 0) {
                LogUtils.d("recv length invalid: " + restLen);
                return 0;
            }
            // The whole frame must fit. With a 1024-byte buffer and an 8-byte header, a restLen up
            // to 1016 is accepted. A larger one returns 0 after the header has been consumed, and
            // the body stays unread on the stream.
            if (restLen > resultBuf.length - headLen) {
                // 返回失败，数据长度不够
                LogUtils.d("recvBuf 数据长度不够，需要: " + resultBuf.length + headLen);
                return 0;
            }
        } else {
            //透传
            restLen = resultBuf.length - headLen;
        }

        byte[] restBuf = new byte[restLen];
        // SST frame bodies are read until the declared length arrives; pass-through data uses a
        // single read.
        restLen = sstFrame ? readFully(restBuf, restLen)
                : getInputStream().read(restBuf, 0, restLen);
        // For pass-through, read may return fewer bytes than asked, so restLen becomes the count
        // actually received. A value of -1 means end of stream.
        if (restLen < 0) {
            LogUtils.d("receive len == -1, socket = " + this + " len = " + restLen);
            return -1;
        }
        if (headLen > 0) {
            // The header and body are joined so the analyzer sees the whole frame. For
            // pass-through, restLen is the count actually read, not the buffer size.
            byte[] recvBuf = new byte[recvHead.length + restLen];
            System.arraycopy(recvHead, 0, recvBuf, 0, recvHead.length);
            System.arraycopy(restBuf, 0, recvBuf, recvHead.length, restLen);
            // The analyzer returns the plain payload, which is copied to the start of resultBuf,
            // and its length is returned. A null or empty result returns 0.
            byte[] plainBuf = mTcpAnalyze.tcpDataAnalyze(recvBuf, mDevice, this, null);
            if (plainBuf != null && plainBuf.length > 0) {
                System.arraycopy(plainBuf, 0, resultBuf, 0, plainBuf.length);
                return plainBuf.length;
            }
        } else {
            LogUtils.d("receive len <= 0, socket = " + this.hashCode());
            return restLen;
        }
        return 0;
    }

    /**
     * Loops because a single read may return only part of the data. End of stream before any byte
     * gives -1, and after some bytes gives the short count. For example, asking for 8 bytes and
     * getting 5 before the end returns 5, which receive treats as 0.
     */
    public int readFully(byte[] buf, int len) throws IOException {
        InputStream is = getInputStream();
        int total = 0;
        while (total < len) {
            int n = is.read(buf, total, len - total);
            if (n < 0) {
                return total == 0 ? -1 : total;
            }
            total += n;
        }
        return total;
    }

    @Override
    public void close() throws IOException {

        // The key held for this socket is dropped before the stream closes, and the handshake flag
        // is reset, so a reference kept elsewhere reads as not handshaken.
        mKeyManager.clearTcpKeyBySocket(this);

        mHandShakeOver = false;

        super.close();
    }

    public boolean isHandShakeOver() {
        return mHandShakeOver;
    }

    public int getSendCount() {
        return mSendCount;
    }

    public synchronized void setSendCount(int newSendCount) {
        LogUtils.d("socket = " + this.hashCode() + ". setSendCount = " + newSendCount);
        // Counters wrap modulo 65535, not 65536: 65535 becomes 0 and 65536 becomes 1. A negative
        // input stays negative, since -1 % 65535 is -1.
        this.mSendCount = newSendCount % 65535;
    }

    public synchronized void setHandShakeDone(boolean handShakeDone) {
        this.mHandShakeOver = handShakeDone;
    }

    public int getRecvCount() {
        return mRecvCount;
    }

    public synchronized void setRecvCount(int newRecvCount) {
        // Same wrap as the send counter: for non-negative input the stored value stays within 0 to
        // 65534.
        this.mRecvCount = newRecvCount % 65535;
    }
}
