/*
 * Builds outgoing key-agreement packets and opens incoming ones. Each outgoing packet starts with
 * the same 8-byte header from getHead. After the header comes either a raw token, or the AES
 * ciphertext of a message followed by that message's hash. An incoming UDP or TCP reply is split
 * into an 8-byte header, ciphertext and trailing hash bytes, and decrypted with a hex-string key.
 * The plaintext, followed by 32 received hash bytes, goes to SstAlgorithmHash.checkHash. getR3
 * produces the hex key used for the Wi-Fi agreement.
 */
package com.branoro.iot.sdk.local.secsmarts.keyagreement;

import android.util.Log;

import com.branoro.iot.sdk.local.secsmarts.algorithmAES.SstAlgorithmAES;
import com.branoro.iot.sdk.local.secsmarts.algorithmAES.SstAlgorithmHash;
import com.branoro.iot.sdk.local.secsmarts.exception.SstException;
import com.branoro.iot.sdk.local.secsmarts.exception.SstExceptionErrorCode;
import com.branoro.iot.sdk.local.secsmarts.utils.SstUtil;

import java.net.DatagramPacket;
import java.util.Arrays;

public class SstKeyAgreeMsgDealer {

    private SstAlgorithmAES mAesInstance = SstAlgorithmAES.getInstance();

    /** 根据token组装需要发送的协商报文
     * @param token
     * @return
     */
    protected byte[] kaToken2Sst(byte[] token) {

        if (token == null) {
            return null;
        }

        byte[] SstBuf = null;
        byte[] sendHead = getHead();
        // No encryption or hash is added. An 8-byte header and a 16-byte token give a 24-byte
        // packet.
        int length = sendHead.length + token.length;
        SstBuf = new byte[length];
        System.arraycopy(sendHead, 0, SstBuf, 0, sendHead.length);
        System.arraycopy(token, 0, SstBuf, sendHead.length, token.length);
        return SstBuf;
    }

    /** 根据组装好的内容进行加密操作并将所有内容组包
     * @param sendMsg 需要发送的明文
     * @param key 秘钥
     * @return 最终组包完毕要发送的内容
     * @throws SstException
     */
    protected byte[] kaMsg2Sst(byte[] sendMsg, String key) throws SstException {
        byte[] SstBuf = null;

        byte[] sendHead = getHead();
        // The hash is taken over the plaintext before encryption and sent in the clear after the
        // ciphertext, so the receiver can check it after decrypting.
        byte[] sendHash = SstAlgorithmHash.computeHash(sendMsg);
        byte[] encryBuf = mAesInstance.encryptAES(sendMsg, SstUtil.hexStringToBytes(key));

        // Layout is header (8) + ciphertext + hash, in that order.
        int length = sendHead.length + encryBuf.length + sendHash.length;
        SstBuf = new byte[length];

        System.arraycopy(sendHead, 0, SstBuf, 0, sendHead.length);
        System.arraycopy(encryBuf, 0, SstBuf, sendHead.length, encryBuf.length);
        System.arraycopy(sendHash, 0, SstBuf, sendHead.length + encryBuf.length, sendHash.length);

        return SstBuf;

    }

    /**
     * 对udp协商收到的报文进行解密并hash校验
     *
     * @param recvPacket
     * @param key 秘钥
     * @return 解析后的明文
     * @throws SstException
     */
    protected byte[] kaUdpAnalyze(DatagramPacket recvPacket, String key) throws SstException {
        // getData returns the whole receive buffer, so only the received length is copied.
        byte[] SstBuf = Arrays.copyOfRange(recvPacket.getData(), 0, recvPacket.getLength());

        final int BYTESLENGTH = 32;
        final int TAILLENGTH = 16;

        // The minimum is 88 bytes: 40 bytes of header plus ciphertext, 32 hash bytes and a 16-byte
        // tail.
        if (SstBuf.length < 40 + BYTESLENGTH + TAILLENGTH) {
            throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
        }
        byte[] encryMsg = getUdpCipher(SstBuf);

        // The hash is read at the fixed offset 40. For an 88-byte packet, the ciphertext is bytes
        // 8–39 and this range starts with the hash at bytes 40–71.
        byte[] hashOrigin = Arrays.copyOfRange(SstBuf, 40, SstBuf.length - TAILLENGTH);
        byte[] therdHash = new byte[BYTESLENGTH * 2];
        byte[] encryBuf = mAesInstance.decryptAES(encryMsg, SstUtil.hexStringToBytes(key));
        // The plaintext may be at most 32 bytes so that it and the 32 hash bytes fit in 64. A
        // shorter plaintext leaves zero bytes at the end of the buffer that checkHash receives.
        if (encryBuf == null || encryBuf.length + BYTESLENGTH > therdHash.length) {
            throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
        }

        System.arraycopy(encryBuf, 0, therdHash, 0, encryBuf.length);

        System.arraycopy(hashOrigin, 0, therdHash, encryBuf.length, BYTESLENGTH);
        // A failed check is reported as DEVICE_INFO_NOT_FOUND, not as a hash code.
        if (!SstAlgorithmHash.checkHash(therdHash)) {
            Log.e("kagreement", "udp hash校验失败");
            throw new SstException(SstExceptionErrorCode.DEVICE_INFO_NOT_FOUND);
        }

        return encryBuf;
    }

    /**
     * 解析协商中tcp收到的报文并校验hash值
     *
     * @param SstBuf 协商中收到的报文
     * @param key 秘钥
     * @return 解析后的明文
     * @throws SstException
     */
    public byte[] kaTcpAnalyze(byte[] SstBuf, String key) throws SstException {
        Log.d("kagreement", "收到的Tcp报文为：" + SstUtil.bytesToHexString(SstBuf));
        final int BLOCKLENGTH = 32;
        // TCP replies have no 16-byte tail, so the minimum is 40 + 32 = 72 bytes.
        if (SstBuf == null || SstBuf.length < 40 + BLOCKLENGTH) {
            throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
        }
        // The ciphertext is bytes 8 through length−32. For a 72-byte packet that is bytes 8–39,
        // ending where the hash range at offset 40 begins.
        byte[] encryMsg = getTcpCipher(SstBuf);

        byte[] encryBuf = mAesInstance.decryptAES(encryMsg, SstUtil.hexStringToBytes(key));
        int bytesLength = SstBuf.length;

        byte[] recvHash = new byte[BLOCKLENGTH * 2];
        // Same size rule as the UDP path: the plaintext must not exceed 32 bytes.
        if (encryBuf == null || encryBuf.length + BLOCKLENGTH > recvHash.length) {
            throw new SstException(SstExceptionErrorCode.PACKAGE_LEN_ERROR);
        }

        byte[] hashOrigin = Arrays.copyOfRange(SstBuf, 40, bytesLength);
        System.arraycopy(encryBuf, 0, recvHash, 0, encryBuf.length);
        System.arraycopy(hashOrigin, 0, recvHash, encryBuf.length, BLOCKLENGTH);
        if (!SstAlgorithmHash.checkHash(recvHash)) {
            Log.d("kagreement", "tcp hash校验失败");
            throw new SstException(SstExceptionErrorCode.DEVICE_INFO_NOT_FOUND);
        }

        Log.d("kagreement", "tcp hash校验成功");
        return encryBuf;
    }

    /**
     * 提取udp返回包的密文
     *
     * @param SstBuf
     * @return
     */
    private byte[] getUdpCipher(byte[] SstBuf) {
        // Strips the 8-byte header and the 48 trailing bytes (32 hash + 16 tail).
        final int HEADLENGTH = 8;
        final int BYTESLENGTH = 32;
        final int TAILLENGTH = 16;
        byte[] cipher = Arrays.copyOfRange(SstBuf, HEADLENGTH, SstBuf.length - BYTESLENGTH - TAILLENGTH);
        return cipher;
    }

    /**
     * 提取tcp返回包的密文
     *
     * @param SstBuf
     * @return
     */
    private byte[] getTcpCipher(byte[] SstBuf) {
        final int HEADLENGTH = 8;
        final int BYTESLENGTH = 32;
        byte[] cipher = Arrays.copyOfRange(SstBuf, HEADLENGTH, SstBuf.length - BYTESLENGTH);
        return cipher;

    }

    /**
     * Builds the fixed 8-byte header. Bytes 0–1 hold the version, bytes 2–3 a big-endian length,
     * byte 4 the type 0x20, and bytes 5–7 zero.
     */
    private byte[] getHead() {
        //-125 112 00 40
        byte ver[] = new byte[]{(byte) -125, (byte) (0x70)};
        byte type[] = new byte[2];
        final int TYPE = 0x20;
        type[0] = (byte) TYPE;
        byte headLength[] = new byte[8];
        byte length[] = new byte[2];

        final int RETURNHEADLENGTH = 64;
        // 64 >> 8 = 0 and 64 & 0xff = 0x40, so bytes 2–3 are 00 40. The value stays 64 whatever
        // the packet's real length.
        length[0] = (byte) ((RETURNHEADLENGTH >> 8) & 0xff);
        length[1] = (byte) (RETURNHEADLENGTH & 0xff);

        System.arraycopy(ver, 0, headLength, 0, ver.length);
        System.arraycopy(length, 0, headLength, 2, length.length);
        // This also copies type[1], which is 0, into byte 5. Byte 5 is 1 in replies the device
        // marks for parsing.
        System.arraycopy(type, 0, headLength, 4, type.length);

        headLength[5] = 0;
        headLength[6] = 0;
        headLength[7] = 0;

        return headLength;

    }

    /**
     * 计算wifi协商流程中的R3 R3=HASH（wifi名+wifi密码+mac）
     *
     * @param ssid wifi名
     * @param pwd wifi密码
     * @param mac mac地址
     * @return R3
     * @throws SstException
     */
    public String getR3(String ssid, String pwd, byte[] mac) throws SstException {
        // getBytes uses the platform default charset, UTF-8 on Android, so non-ASCII SSIDs or
        // passwords give multi-byte sequences.
        byte[] ssidAndPwdBytes = (ssid + pwd).getBytes();
        byte[] data = new byte[ssidAndPwdBytes.length + mac.length];

        System.arraycopy(ssidAndPwdBytes, 0, data, 0, ssidAndPwdBytes.length);
        System.arraycopy(mac, 0, data, ssidAndPwdBytes.length, mac.length);

        // The hash covers the SSID and password bytes followed by the MAC bytes. Its hex form
        // serves as the AES key string in kaMsg2Sst.
        byte[] R3Bytes = SstAlgorithmHash.computeHash(data);
        return SstUtil.bytesToHexString(R3Bytes);
    }

}
