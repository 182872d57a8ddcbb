/*
 * Converts between application messages and the framed, encrypted packets exchanged with devices
 * over UDP and TCP. On receipt, udpPacketAnalyze and tcpDataAnalyze check the two-byte marker and
 * either pass plaintext frames through or decrypt with the key held for the device or socket. They
 * then check the SHA-256 digest over the header plus the decrypted body and check the 16-bit
 * counter to reject replays. On send, msg2UdpSst and msg2TcpSst prepend a counter, pad to 16
 * bytes, hash the header plus the padded body, encrypt, and append the digest. Counters and keys
 * live in SstDevice, SstSocket and the key manager, and failed checks clear the device through
 * SstDeviceManager.
 */
package com.branoro.iot.sdk.local.secsmarts.algorithmAES;

import android.annotation.SuppressLint;
import android.util.Log;

import com.branoro.iot.sdk.common.utils.LogUtils;
import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.local.secsmarts.SstSocket;
import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.keyagreement.SstKeyAgreeMsgDealer;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstDevice;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstDeviceManager;
import com.branoro.iot.sdk.local.secsmarts.keymanager.SstKeyManager;
import com.branoro.iot.sdk.local.secsmarts.utils.SstSetting;
import com.branoro.iot.sdk.local.secsmarts.utils.SstUtil;

import java.net.DatagramPacket;
import java.util.Arrays;

public class SstPacketAnalyze {
    private SstDeviceManager mDeviceManager = SstDeviceManager.getInstance();
    /**
     * Opens every framed packet; getHead writes it and isSstPackage looks for it.
     */
    public final byte[] MARK = {(byte)0x83, 0x70};

    /**
     * A low nibble of 15 in the command byte marks a plaintext frame, and a null or empty command
     * is treated as plaintext too.
     */
    private boolean isPlainTrans(byte[] cmd) {
        if(cmd == null || cmd.length <= 0)
            return true;
        return (cmd[0] & 0x0f) == 15;
    }
    /**
     * Rejects a null header or one shorter than two bytes before SstUtil.compareBytes does the
     * comparison.
     */
    public boolean isSstPackage(byte[] header)
    {
        return header!=null && header.length>=2 && SstUtil.compareBytes(MARK, header);
    }

    /**
     * Rewrites recvPacket in place: its data becomes the payload and true is returned, or false
     * comes back for an unmarked packet when legacy support is off. A sender IP seen for the first
     * time is registered as a device before any check, so its legacy flag and keys can be tracked.
     */
    @SuppressLint("NewApi")
    public boolean udpPacketAnalyze(DatagramPacket recvPacket) throws SstException {
        // getData returns the whole backing buffer, so only the received length is copied.
        byte[] sstBuf = Arrays.copyOfRange(recvPacket.getData(), 0, recvPacket.getLength());

        //判断发来的udp包是否为sst包
        byte[] secBuf=Arrays.copyOfRange(sstBuf,0,2);

        String Ip=recvPacket.getAddress().getHostAddress();
        SstDevice device= mDeviceManager.getDeviceByIp(Ip);
        if(device==null)
            device=mDeviceManager.addDeviceByIp(Ip);

        // An unmarked packet counts as legacy traffic; with SUPPORT_LEGACY the device is flagged
        // and the trimmed bytes pass up unchanged.
        if(!Arrays.equals(secBuf, SstUtil.hexStringToBytes("8370"))) {
            if (SstSetting.SUPPORT_LEGACY) {
                device.setLegacy(true);
                recvPacket.setData(sstBuf);
                return true;
            } else return false;
        }
        else
            device.setLegacy(false);

        SstAnalyze udpAnanlyzer = new SstAnalyze(SstAnalyze.ANALYZE_UDP);
        //获取包头
        byte[] sstHead = udpAnanlyzer.getHead(sstBuf);

        //拆分sst包，获取包中其他信息；
        byte[] sstCommand = udpAnanlyzer.getCmd(sstHead);
        byte[] udpID = udpAnanlyzer.getUdpID(sstBuf);

        //数据包合法性检查
        if (sstBuf.length <= 8 || !isSstPackage(sstBuf)) {
            throw new SstException(214);
        }

        // Plaintext frames skip decryption and the digest check; a body of exactly "ERROR" clears
        // the device and throws code 114, and otherwise the trailing id is stored as the device's
        // UDP key id.
        if(isPlainTrans(sstCommand))
        {
            byte[] plainBuf = udpAnanlyzer.getPlainText(sstBuf);
            if ("ERROR".equals(new String(plainBuf))) {
                mDeviceManager.clearDevice(device);
                throw new SstException(114);
            }
            mDeviceManager.setDeviceUdpKeyId(device, udpID);
            recvPacket.setData(plainBuf);
        }
        else{
            //根据发来数据包的IP寻找通信双方共同拥有的密钥；
            String key=mDeviceManager.getDeviceByIp(Ip).getUdpKey();
            // Without a UDP key for this IP the frame cannot be read, so code 213 is thrown.
            if(key==null)
            {
                throw new SstException(213);
            }

            //密文获取与解密
            byte[] encryBuf = udpAnanlyzer.getCipherText(sstBuf);
            byte[] decryBuf = SstAlgorithmAES.getInstance().msgDecryption(encryBuf,key);

            //获取count
            int recvCount=udpAnanlyzer.getCount(decryBuf);
            // The counter is stored on the device before the digest and replay checks run.
            device.setUdpCount(recvCount);

            //hash获取与校验
            byte[] sstHash = udpAnanlyzer.getHash(sstBuf);
            // The digest input is the header plus the decrypted body with its padding, because the
            // sender hashed the padded body; the received digest goes last so checkHash can split
            // off the final 32 bytes.
            byte[] hashCheck = new byte[sstHead.length+decryBuf.length+sstHash.length];
            System.arraycopy(sstHead, 0, hashCheck, 0, sstHead.length);
            System.arraycopy(decryBuf, 0, hashCheck, sstHead.length, decryBuf.length);
            System.arraycopy(sstHash, 0, hashCheck, sstHead.length+decryBuf.length, sstHash.length);

            int addNum = udpAnanlyzer.getAddNum(sstBuf);
            // Drops the 2-byte counter and the padding; for example, a 32-byte decrypted body with
            // addNum 10 keeps bytes 2 to 21, a 20-byte message.
            byte[] plainText = Arrays.copyOfRange(decryBuf, 2, decryBuf.length - addNum);

            LogUtils.d("udpPacketAnalyze Ip " + Ip + " plainText:" + Util.bytesToHexString(plainText));

            // recvPacket already holds the plaintext if a later check throws.
            recvPacket.setData(plainText);
            //校验计算校验的时候需要替换为未去除udpid的长度
            udpAnanlyzer.setLength(hashCheck);
            if (!SstAlgorithmHash.checkHash(hashCheck)) {
                LogUtils.e("Attention：UdpData is modified!!!");
                throw new SstException(331);
            }
            //通过count确认是否存在重放攻击
            if (!device.checkIsUdpRepeat(recvCount)) {
                mDeviceManager.clearDevice(device);
                LogUtils.e("Attention：UdpData's count is wrong!!!");
                throw new SstException(35);
            }
        }
        return true;
    }

    /**
     * Returns what a TCP frame carries. A status-0 device gets the buffer unchanged, a plaintext
     * frame gives its body from offset 8 to the end, a data frame gives the decrypted message, and
     * a response frame gives the key-agreement result. The result is null for legacy devices
     * without legacy support, for a missing key, and for any other command nibble.
     */
    @SuppressLint("NewApi")
    public byte[] tcpDataAnalyze(byte[] sstBuf, SstDevice device, SstSocket socket, byte[] k1) throws SstException {
        if (device.isLegacy()) {
            return SstSetting.SUPPORT_LEGACY ? sstBuf:null;
        }

        if (device.getStatus() == 0) {
            //数据包不变
            LogUtils.d("socket = " + socket.hashCode() + "device: " + device.getIp() + "is DEVICE_STATUS_AP");
        }
        else {

            //数据包合法性检查
            if (!isSstPackage(sstBuf)) {
                throw new SstException(214);
            }

            //明文传输
            if ((sstBuf[5] & 0x0f) == 15) {
                SstAnalyze tcpAnalyze = new SstAnalyze(SstAnalyze.ANALYZE_TCP);
                byte[] tcpPlainText = tcpAnalyze.getPlainText(sstBuf);
                if ("ERROR".equals(new String(tcpPlainText))) {
                    LogUtils.e("socket: " + socket.hashCode() + " ERROR");
                    mDeviceManager.clearDevice(device, socket);
                    throw new SstException(114);
                }
                return tcpPlainText;
            }

            if (sstBuf.length <= 8) {
                LogUtils.e("socket: " + socket.hashCode() + " 数据包长度问题, sstBuf.length=" + sstBuf.length);
                throw new SstException(500);
            }

            byte[] responseMessage = null;
            byte cmd = (byte)(sstBuf[5]&0x0f);

            // Only command nibbles 1 and 3 are handled; any other value leaves responseMessage
            // null.
            switch (cmd) {
                //RESPONSE_CMD
                case 0x01:
                    LogUtils.e("socket: " + socket.hashCode() + " SstSetting.RESPONSE_CMD");
                    responseMessage = decodeTcpKeyAgreementPackage(sstBuf, device, socket, k1);
                    break;
                //TCP_DATA_CMD
                case 0x03:
                    LogUtils.e("socket: " + socket.hashCode() + " SstSetting.TCP_DATA_CMD");
                    // Data frames are decrypted with the key fetched for selector 2, while
                    // msg2TcpSst encrypts with selector 0.
                    String key = SstKeyManager.getInstance().getKeyByTcpSocket(socket, 2);
                    responseMessage = decodeTcpDataPackage(sstBuf, device, socket, key);
                    break;
            }
            return responseMessage;
        }
        return sstBuf;
    }

    /**
     * Returns null when no k1 is supplied; otherwise kaTcpAnalyze parses the frame with k1 as a
     * hex string, and SstUtil.oR combines its result with k1.
     */
    private byte[] decodeTcpKeyAgreementPackage(byte[] sstBuf, SstDevice device, SstSocket socket
            , byte[] k1) throws SstException {

        if (k1 == null) {
            LogUtils.i("k1 is null, ip: " + device.getIp() + "socket hashCode: = " + socket.hashCode());
            return null;
        }

        SstKeyAgreeMsgDealer kaMsgDealer = new SstKeyAgreeMsgDealer();
        byte[] recvMsg = kaMsgDealer.kaTcpAnalyze(sstBuf,SstUtil.bytesToHexString(k1));
        return SstUtil.oR(k1, recvMsg);
    }

    /**
     * Decrypts the frame, checks the digest over the header plus the padded body, then enforces an
     * increasing counter and returns the message without counter and padding. The digest is
     * checked first, so a corrupted frame never moves the socket's counter.
     */
    private byte[] decodeTcpDataPackage(byte[] sstBuf, SstDevice device, SstSocket socket, String key) throws SstException {
        //key是密钥协商结果
        if (key == null) {
            LogUtils.i("key is null, ip: " + device.getIp() + "socket hashCode: = " + socket.hashCode());
            return null;
        }

        //密文获取与解密
        SstAnalyze tcpAnalyze = new SstAnalyze(SstAnalyze.ANALYZE_TCP);
        byte[] encryBuf = tcpAnalyze.getCipherText(sstBuf);
        byte[] decryBuf = SstAlgorithmAES.getInstance().msgDecryption(encryBuf, key);

        byte []sstHead=tcpAnalyze.getHead(sstBuf);
        byte []sstHash=tcpAnalyze.getHash(sstBuf);
        byte[] hashCheck = new byte[sstHead.length+decryBuf.length+sstHash.length];
        System.arraycopy(sstHead, 0, hashCheck, 0, sstHead.length);
        System.arraycopy(decryBuf, 0, hashCheck, sstHead.length, decryBuf.length);
        System.arraycopy(sstHash, 0, hashCheck, sstHead.length+decryBuf.length, sstHash.length);

        int recvCount = tcpAnalyze.getCount(decryBuf);
        if (!SstAlgorithmHash.checkHash(hashCheck)) {
            LogUtils.e("socket: " + socket.hashCode() + "Attention:TcpData is modified!!!");
            mDeviceManager.clearDevice(device, socket);
            throw new SstException(332);
        }

        // The expected counter is one past the last accepted one. For example, after 10 the
        // expected value is 11, so 11 or any larger value passes, gaps included, while 10 or below
        // is rejected with code 34. When the expected value is 65534, a received 0 is also
        // accepted as the counter wrapping.
        socket.setRecvCount(socket.getRecvCount() + 1);
        boolean tcpCountError = true;
        if (socket.getRecvCount() == 65534 && recvCount == 0) {
            tcpCountError = false;
        } else if (recvCount >= socket.getRecvCount()) {
            tcpCountError = false;//意味着recvCount是有可能大于getRecvCount（）
        }
        LogUtils.d("socket: " + socket.hashCode() + " RecvCount = " + recvCount + " vs socket getRecvCount() = " + socket.getRecvCount());
        if (tcpCountError) {
            mDeviceManager.clearDevice(device, socket);
            LogUtils.e("Attention:TcpData occur replay attack!!!, recvCount = " + recvCount + " socket getRecvCount() = " + socket.getRecvCount());
            throw new SstException(34);
        }
        // Stores the received value, not the expected one, so a jump ahead becomes the new
        // baseline.
        socket.setRecvCount(recvCount);

        int addNum = tcpAnalyze.getAddNum(sstBuf);
        byte[] respnseMessage = Arrays.copyOfRange(decryBuf, 2, decryBuf.length - addNum);
        return respnseMessage;
    }

    /**
     * Broadcasts go out unframed, and a device without a UDP key id is refused with code 22224.
     * The device counter advances before the legacy check, so legacy sends also use up a counter
     * value.
     */
    public byte[] msg2UdpSst(byte[] sendMsg, String ip, int port) throws SstException {
        //广播不加密
        if ("255.255.255.255".equals(ip)) {
            return sendMsg;
        }
        //非广播，根据ip查找device;
        SstDevice device = mDeviceManager.getDeviceByIp(ip);
        if (device == null || device.getUpdKeyID() == null) {
            throw new SstException(22224);
        }

        int msgLen = sendMsg.length;

        // The body is a 2-byte big-endian counter followed by the message; getHead works from the
        // message length and adds the 2 counter bytes itself.
        byte[] msgBuf = new byte[msgLen + 2];
        device.setUdpCount(device.getUdpCount() + 1);
        byte[] sstCount = int2bytes(device.getUdpCount());
        LogUtils.d("Sstcount", String.valueOf(device.getUdpCount()));
        System.arraycopy(sstCount, 0, msgBuf, 0, sstCount.length);
        System.arraycopy(sendMsg, 0, msgBuf, sstCount.length, msgLen);


        byte[] sendHead = getHead(sendMsg);

        if (device.isLegacy()) {
            return SstSetting.SUPPORT_LEGACY ? sendMsg:null;
        }

        //非广播，有udpKeyID,直接加密
        String key = SstKeyManager.getInstance().getKeyByUdpIpAndPort(ip,port);
        if (key == null) {
            throw new SstException(11);
        }

        SstAlgorithmAES aesInstance = SstAlgorithmAES.getInstance();
        // The digest covers the header plus the padded plaintext, the same bytes the receiver
        // rebuilds after decrypting, and goes after the ciphertext.
        byte[] paddingBuf = aesInstance.BlockPaddingAES(msgBuf);
        byte[] checkBuf = new byte[sendHead.length + paddingBuf.length];
        System.arraycopy(sendHead, 0, checkBuf, 0, sendHead.length);
        System.arraycopy(paddingBuf, 0, checkBuf, sendHead.length, paddingBuf.length);

        //Hash;
        byte[] sendHash = SstAlgorithmHash.computeHash(checkBuf);
        //加密
        byte[] encryBuf = aesInstance.encryptAES(paddingBuf, SstUtil.hexStringToBytes(key));
        //组包
        byte []sstBuf = new byte[sendHead.length + encryBuf.length + sendHash.length];
        System.arraycopy(sendHead, 0, sstBuf, 0, sendHead.length);
        System.arraycopy(encryBuf, 0, sstBuf, sendHead.length, encryBuf.length);
        System.arraycopy(sendHash, 0, sstBuf, sendHead.length+encryBuf.length, sendHash.length);
        return sstBuf;
    }

    /**
     * Frames a TCP message the same way as msg2UdpSst, but with the socket's send counter and key.
     * Legacy devices get the message back or null, and status-0 devices get it back unframed.
     */
    public byte[] msg2TcpSst(SstSocket sstSocket, byte[] sendMsg, SstDevice device) throws SstException {

        if (device.isLegacy()) {
            return SstSetting.SUPPORT_LEGACY ? sendMsg:null;
        }

        if (device.getStatus() == 0) {
            //数据包不变
            return sendMsg;
        }

        int msgLen = sendMsg.length;

        byte[] msgBuf = new byte[msgLen + 2];
        // The counter advances before the key lookup, so a null key still uses up a counter value.
        sstSocket.setSendCount(sstSocket.getSendCount() + 1);
        final int count = sstSocket.getSendCount();
        Log.d("sstSocket send count = " + Integer.toString(count), "socket = " + sstSocket.hashCode());
        byte[] tcpCnt = int2bytes(count);
        System.arraycopy(tcpCnt, 0, msgBuf, 0, tcpCnt.length);
        System.arraycopy(sendMsg, 0, msgBuf, tcpCnt.length, msgLen);

        byte[] sendHead = getHead(sendMsg);

        // Padding
        SstAlgorithmAES aesInstance = SstAlgorithmAES.getInstance();
        byte[] paddingBuf = aesInstance.BlockPaddingAES(msgBuf);
        byte[] checkBuf = new byte[sendHead.length + paddingBuf.length];
        System.arraycopy(sendHead, 0, checkBuf, 0, sendHead.length);
        System.arraycopy(paddingBuf, 0, checkBuf, sendHead.length, paddingBuf.length);
        //Hash
        byte[] sendHash = SstAlgorithmHash.computeHash(checkBuf);
        //TCP加密
        String key = SstKeyManager.getInstance().getKeyByTcpSocket(sstSocket, 0);
        if (key == null) {
            LogUtils.e("key is null, 无法进行秘钥协商");
            return null;
        }

        //Encypt set to aes
        byte[] encryBuf = aesInstance.encryptAES(paddingBuf, SstUtil.hexStringToBytes(key));

        byte []sstBuf = new byte[sendHead.length + encryBuf.length + sendHash.length];
        System.arraycopy(sendHead, 0, sstBuf, 0, sendHead.length);
        System.arraycopy(encryBuf,0,sstBuf,sendHead.length,encryBuf.length);
        System.arraycopy(sendHash,0,sstBuf,sendHead.length+encryBuf.length,sendHash.length);
        return sstBuf;
    }

    /**
     * Writes the marker, a length field equal to the padded body size plus 30, 0x20, and then the
     * algorithm and padding byte. Example: a 20-byte message gives a 22-byte body, k = 2, length
     * 62, padding 16 - 6 = 10, and byte 5 = 0xA6. For a body already 16-aligned the padding term
     * is 16 << 4 = 256, which the byte cast drops, so the high nibble is 0.
     */
    private byte[] getHead(byte[] buf) {
        byte[] length;
        byte[] type = new byte[]  {0x20,0x00};
        byte[] head = new byte[6];

        if ((buf.length + 2) % 16 == 0) {
            int len = buf.length + 32;
            length = new byte[]  {(byte) ((len >> 8) & 0xFF),(byte) (len)};
        } else {
            int k = (buf.length + 2) / 16 + 1;
            int len = k * 16 + 30;
            length = new byte[]  {(byte) ((len >> 8) & 0xFF),(byte) (len)};
        }
        System.arraycopy(MARK, 0, head, 0, MARK.length);
        System.arraycopy(length, 0, head, 2, length.length);
        System.arraycopy(type, 0, head, 4, type.length);
        // low nibble: algorithm id, high nibble: padding byte count
        head[5] = (byte) (6 | (((16 - (buf.length + 2) % 16) & 0xFF) << 4));
        return head;
    }

    /**
     * Keeps only the low 16 bits, big-endian, so 65536 encodes as 0x00 0x00.
     */
    private byte[] int2bytes(int count) {
        byte[] src = new byte[] {(byte) ((count >> 8) & 0xFF),(byte) (count)};
        return src;
    }
}
