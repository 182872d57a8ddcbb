/*
 * Builds and parses a binary frame for Wi-Fi device signalling. The frame has a 40-byte fixed
 * header, an optional user-data body from offset 40, and a 16-byte signature at the end.
 * buildDatagram fills the fields, optionally AES-encrypts the body and calls encodeToBytes, which
 * lays out the bytes and caches them in rawDataBytes. parseDataBytes does the reverse on received
 * bytes: it checks the header and the declared length, splits the fields and decrypts the body
 * when the type byte asks for it. toBytes then returns the cached frame from either path.
 */
package com.branoro.iot.sdk.common;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.security.SecurityUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wifi设备信令交互帧
 * <p/>
 * 帧头 2 定义为0x5a 0x5a
 * 版本号(VER) 1
 * 类型(TYPE) 1 低4位加密类型 0: NONE  1: AES128, 高4位签名类型
 * 帧长度(LENGTH) 2
 * 通信类型(CMDTYPE) 2
 * 帧序列(FRAMESEQ) 4
 * 时间戳 8
 * 设备ID 6
 * 应答超时 2
 * 通道号 6
 * 备用 6
 * 用户数据（USERDATA） n
 * 签名字段(SIGN) 16
 * <p/>
 */
public final class WifiDatagram {
    /**
     * Encrypt type values go in the low 4 bits of the type byte at offset 3.
     */
    public final static byte ENCRYPT_TYPE_NONE = 0;
    public final static byte ENCRYPT_TYPE_AES128 = 1;

    /**
     * Sign type values go in the high 4 bits of the type byte, so a type byte of 0x11 means MD5
     * signing and AES128 encryption.
     */
    public final static byte SING_TYPE_NONE = 0;
    public final static byte SING_TYPE_MD5 = 1;

    /**
     * Process-wide counter shared by all frames; createMessageID hands out 1, 2, 3 and so on, with
     * no repeats across threads.
     */
    public final static AtomicInteger MESSAGE_ID = new AtomicInteger(0x1);

    // byte 帧头；0x5a
    private byte[] header = new byte[]{0x5a, 0x5a};
    // byte 版本号
    private byte version = 0x1;
    // byte 加密类型
    private byte encryptType;
    // byte 签名类型
    private byte signType;
    // short 帧长度
    private short length;
    // short 消息类型
    private short msgType;
    // int 消息id
    private int msgID;
    // byte[] 时间戳
    private byte[] timestamp;
    // byte[] 设备ID
    private byte[] devID;
    // byte[] 应答超时
    private byte[] respTimeout;
    // byte[] 通道号
    private byte[] channelID = new byte[6];
    // byte[] 备用
    private byte[] reserve = new byte[6];
    // byte[] 用户数据
    private byte[] body;
    // byte[] 签名
    private byte[] signature;

    // byte[] 原始数据帧, 包括帧头, 签名
    private byte[] rawDataBytes;

    public byte getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(byte encryptType) {
        this.encryptType = encryptType;
    }

    public byte getSignType() {
        return signType;
    }

    public void setSignType(byte signType) {
        this.signType = signType;
    }

    /**
     * Length is only set by encodeToBytes or parseDataBytes and is zero before either runs.
     */
    public short getLength() {
        return length;
    }

    public short getMsgType() {
        return msgType;
    }

    public void setMsgType(short msgType) {
        this.msgType = msgType;
    }

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public byte[] getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(byte[] timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getDevID() {
        return devID;
    }

    public void setDevID(byte[] devID) {
        this.devID = devID;
    }

    public byte[] getRespTimeout() {
        return respTimeout;
    }

    public void setRespTimeout(byte[] respTimeout) {
        this.respTimeout = respTimeout;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * 某些类型的数据帧需要有响应
     *
     * @return 是否必须有应答帧
     */
    public boolean needResponse(short messageType) {
        // The result depends only on the argument, not on this frame's own msgType; every type
        // other than the one case below gives false.
        boolean needResponse = false;

        switch (messageType) {
            case Command.WifiCommand.COMMAND_DEVICE_STATE_REPORT_NEED_RESPONSE:
                needResponse = true;
                break;

            default:
                break;
        }

        return needResponse;
    }

    /**
     * Convert to byte data
     *
     * @return data bytes
     */
    public byte[] toBytes() {
        // Encodes only once, so changing fields through the setters after encoding has no effect
        // here until encodeToBytes is called again.
        if (rawDataBytes == null || rawDataBytes.length == 0) {
            rawDataBytes = encodeToBytes();
        }
        return rawDataBytes;
    }

    /**
     * encode
     *
     * @return data bytes
     */
    public byte[] encodeToBytes() {
        // 56 is the 40 fixed header bytes plus the 16 signature bytes; a 10-byte body gives 66,
        // with the body at 40..49 and the signature at 50..65. A body over 32711 bytes overflows
        // the short, and the array allocation below then fails.
        length = (short) (56 + (body == null ? 0 : body.length));
        // Each encode stamps the current time, so encoding twice gives different frames.
        timestamp = getTimeStamp();

        // data
        byte[] data = new byte[length];
        // header
        System.arraycopy(header, 0, data, 0, 2);
        // version
        data[2] = version;
        // encrypt sing type
        data[3] = (byte) (encryptType | (signType << 4));
        // length
        byte length_bytes[];
        // devID must hold at least 6 bytes and respTimeout at least 2 bytes, or the copies below
        // throw.
        length_bytes = Util.shortToBytes(length);
        System.arraycopy(length_bytes, 0, data, 4, 2);
        // message type
        System.arraycopy(Util.shortToBytes(msgType), 0, data, 6, 2);
        // message id
        System.arraycopy(Util.intToBytes(msgID), 0, data, 8, 4);
        // timestamp
        System.arraycopy(timestamp, 0, data, 12, 8);
        // device id
        System.arraycopy(devID, 0, data, 20, 6);
        // resp_timeout
        System.arraycopy(respTimeout, 0, data, 26, 2);
        // channel id
        System.arraycopy(channelID, 0, data, 28, 6);
        // reserve
        System.arraycopy(reserve, 0, data, 34, 6);
        // data
        if (body != null && body.length > 0) {
            // The body is copied as stored; buildDatagram has already encrypted it when AES128 is
            // chosen.
            System.arraycopy(body, 0, data, 40, body.length);
        }
        // signature
        signature = new byte[16];
        // Without MD5 signing the last 16 bytes stay zero.
        if (SING_TYPE_MD5 == signType) {
            // The hash covers every byte before the signature, header and body included.
            byte[] signData = Arrays.copyOfRange(data, 0, length - 16);
            signData = SecurityUtils.encodeMD5WithDefaultKey(signData);
            // Takes at most 16 bytes and zero-pads a shorter result.
            int copyLength = signData.length < 16 ? signData.length : 16;
            System.arraycopy(signData, 0, signature, 0, copyLength);
        }
        if (signature != null) {
            System.arraycopy(signature, 0, data, length - 16, 16);
        }
        // Fills the cache that toBytes returns.
        rawDataBytes = data;
        return data;
    }

    /**
     * Parse the data frame from the byte array
     *
     * @param datagramData data bytes
     * @return Wifi data frame, or null if the data is not a valid frame
     */
    public static WifiDatagram parseDataBytes(byte[] datagramData) {
        // This is only a first cut; the declared-length check further down rejects anything
        // shorter than 56 bytes.
        if (datagramData == null || datagramData.length < 46) {
            return null;
        }

        // 0x5a is a positive byte, so the comparison with the signed array values works directly.
        if (0x5a != datagramData[0] || 0x5a != datagramData[1]) {
            return null;
        }
        try {
            WifiDatagram mWifiDatagram = new WifiDatagram();
            mWifiDatagram.header = new byte[]{datagramData[0], datagramData[1]};
            // version
            mWifiDatagram.version = datagramData[2];
            // encrypt sign type
            mWifiDatagram.encryptType = datagramData[3];
            // The byte is widened to int before masking, so the shift gives 0..15 with no sign
            // bits; 0x11 splits into sign type 1 and encrypt type 1.
            mWifiDatagram.signType = (byte) ((mWifiDatagram.encryptType & 0xf0) >> 4);
            mWifiDatagram.encryptType &= 0x0f;

            // length
            mWifiDatagram.length = Util.byteToShort(new byte[]{datagramData[4],
                    datagramData[5]});
            // The declared length must cover the fixed parts and fit in the supplied bytes; any
            // bytes after it are ignored.
            if (mWifiDatagram.length < 56 || mWifiDatagram.length > datagramData.length) {
                return null;
            }
            // message type
            mWifiDatagram.msgType = Util.byteToShort(new byte[]{datagramData[6],
                    datagramData[7]});
            // message id
            mWifiDatagram.msgID = Util.bytesToInt(new byte[]{datagramData[8],
                    datagramData[9], datagramData[10], datagramData[11]});
            // time stamp
            mWifiDatagram.timestamp = Arrays.copyOfRange(
                    datagramData, 12, 20);
            // device id
            mWifiDatagram.devID = Arrays.copyOfRange(datagramData, 20, 26);
            // respTimeout
            mWifiDatagram.respTimeout = new byte[]{datagramData[26],
                    datagramData[27]};
            // channel id
            mWifiDatagram.channelID = Arrays.copyOfRange(datagramData, 28, 34);

            // body
            final byte[] body = new byte[mWifiDatagram.length - 56];

            // The reserve bytes at 34..39 are not read, so a parsed frame keeps its default zero
            // reserve.
            System.arraycopy(datagramData, 40, body, 0, body.length);

            if (body.length > 0) {
                // Only AES128 is decrypted; any other encrypt type keeps the body exactly as
                // received.
                if (mWifiDatagram.encryptType == ENCRYPT_TYPE_AES128) {
                    mWifiDatagram.body = SecurityUtils.decodeAES128WithoutKey(body);
                } else {
                    mWifiDatagram.body = body;
                }
            } else {
                mWifiDatagram.body = null;
            }

            // signature
            byte[] signature = new byte[16];
            // The signature is taken from the declared length rather than the array end, so
            // trailing bytes are ignored here too.
            System.arraycopy(datagramData, mWifiDatagram.length - 16, signature,
                    0, 16);
            mWifiDatagram.signature = signature;

            // 原始数据帧
            mWifiDatagram.rawDataBytes = new byte[mWifiDatagram.length];
            // rawDataBytes keeps the frame as received, with the body still encrypted, so toBytes
            // returns the original bytes rather than re-encoding them.
            System.arraycopy(datagramData, 0, mWifiDatagram.rawDataBytes, 0, mWifiDatagram.length);

            return mWifiDatagram;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Generates the data frame
     *
     * @param data        user data, encrypted here if encrypt is set
     * @param messageType message type
     * @param messageID   message id
     * @param deviceID    device id
     * @param sign        whether to sign with MD5
     * @param encrypt     whether to encrypt with AES128
     * @return Wifi data frame, or null on failure
     */
    public static WifiDatagram buildDatagram(byte[] data, short messageType, int messageID, String deviceID, boolean sign,
                                             boolean encrypt) {
        // A null or empty deviceID yields null, and so does any exception during building.
        if (TextUtils.isEmpty(deviceID)) {
            return null;
        }

        try {
            WifiDatagram mWifiDatagram = new WifiDatagram();
            // encrypt sign type
            mWifiDatagram.encryptType = encrypt ? ENCRYPT_TYPE_AES128 : ENCRYPT_TYPE_NONE;
            mWifiDatagram.signType = sign ? SING_TYPE_MD5 : SING_TYPE_NONE;
            // message type
            mWifiDatagram.msgType = messageType;
            // message id
            mWifiDatagram.msgID = messageID;
            // device id
            byte[] deviceTmp = Util.hexStringToBytes(Util.decToHexString(deviceID));
            // At most 6 bytes of the converted ID are copied, left-aligned; a shorter result
            // leaves the trailing bytes zero.
            mWifiDatagram.devID = new byte[6];
            int length = 6;
            if (deviceTmp.length < 6) {
                length = deviceTmp.length;
            }
            System.arraycopy(deviceTmp, 0, mWifiDatagram.devID, 0, length);
            // respTimeout
            mWifiDatagram.respTimeout = new byte[2];
            // body
            if (data != null && data.length > 0) {
                // The body works on its own copy of the caller's array.
                byte[] body = Arrays.copyOfRange(data, 0, data.length);
                if (mWifiDatagram.encryptType == ENCRYPT_TYPE_AES128) {
                    // Encryption happens before encoding, so the frame length reflects the
                    // encrypted body size.
                    mWifiDatagram.body = SecurityUtils.encodeAES128WithoutKey(body);
                } else {
                    mWifiDatagram.body = body;
                }
            }
            // Encodes at once, so the returned frame already has its bytes cached and its length
            // set.
            mWifiDatagram.encodeToBytes();
            return mWifiDatagram;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 获取时间戳, 由当前日期时间的各字段组成, 低字节为毫秒, 高字节为年份
     *
     * @return 8字节时间戳
     */
    public static byte[] getTimeStamp() {
        byte[] timestamp = new byte[8];

        Calendar c = Calendar.getInstance();
        // The year is split into its first two and last two decimal digits, each stored as a
        // number; this relies on a four-digit year.
        String strYear = String.valueOf(c.get(Calendar.YEAR));
        // hi year
        int iHiYearTmp = Integer.parseInt(strYear.substring(0, 2));
        byte bHiYearTmp = (byte) iHiYearTmp;
        timestamp[7] = bHiYearTmp;
        // lo year
        int iLoYearTmp = Integer.parseInt(strYear.substring(2, 4));
        byte bLoYearTmp = (byte) iLoYearTmp;
        timestamp[6] = bLoYearTmp;
        // month
        byte bMonth = (byte) c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        timestamp[5] = bMonth;
        // day
        byte bDate = (byte) c.get(Calendar.DATE);
        timestamp[4] = bDate;
        // hour
        byte bHour = (byte) c.get(Calendar.HOUR_OF_DAY);
        timestamp[3] = bHour;
        // minute
        byte bMinute = (byte) c.get(Calendar.MINUTE);
        timestamp[2] = bMinute;
        // second
        byte bSecond = (byte) c.get(Calendar.SECOND);
        timestamp[1] = bSecond;
        // milliSecond
        byte strMillSecond = (byte) c.get(Calendar.MILLISECOND);
        // Milliseconds run from 0 to 999, and the byte cast keeps only the low 8 bits, so 300 is
        // stored as 44.
        timestamp[0] = strMillSecond;

        return timestamp;
    }

    /**
     * 产生消息ID
     *
     * @return 消息ID
     */
    public static int createMessageID() {
        // Returns the current value and then increments it, so the first call gives 1; after
        // Integer.MAX_VALUE the counter wraps to negative values.
        return MESSAGE_ID.getAndIncrement();
    }
}
