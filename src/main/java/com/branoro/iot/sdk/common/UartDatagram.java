/*
 * Builds and parses serial frames laid out as: 0xAA, length, device type, header check, two zero
 * bytes, message ID, version, protocol version, message type, body, and a trailing check byte. The
 * length byte counts every byte after the header, so a frame is length + 1 bytes long.
 * encodeDataBytes fills the fields, computes the check byte from them, then lays them into
 * rawDataBytes, and that order is required. fromDataBytes reads the same positions back out of a
 * given array. setMsgID patches a built frame in place.
 */
package com.branoro.iot.sdk.common;

import java.util.Random;

/**
 * 串口指令格式
 */
public class UartDatagram {

    /**
     * 0xA0命令类型-查询基本信息
     */
    public static final byte MSG_TYPE_BASIC_INFO_QUERY = (byte)0xA0;

    /**
     * 0x02命令类型-设备控制
     */
    public static final byte MSG_TYPE_DEV_CONTROL = (byte)0x02;

    /**
     * 0x05 设备状态上报带回复
     */
    public static final byte MSG_TYPE_DEV_RUNNING_STATE_REPORT_NEED_RESPONSE = (byte)0x05;

    /**
     * 0x04 设备状态上报
     */
    public static final byte MSG_TYPE_DEV_RUNNING_STATE_REPORT = (byte)0x04;

    /**
     * 0x0D 设备网络连接
     */
    public static final byte MSG_TYPE_DEV_NET_CONNECTED = (byte)0x0D;

    /**
     * 0x07 设备获取sn
     */
    public static final byte MSG_TYPE_DEV_GET_SN = (byte)0x07;

    /**
     * 0x06 设备报错上报
     */
    public static final byte MSG_TYPE_DEV_ERROR_REPORT = (byte)0x06;

    /**
     * 0x0A 设备报错上报带回复
     */
    public static final byte MSG_TYPE_DEV_ERROR_REPORT_NEED_RESPONSE = (byte)0x0A;

    /**
     * 0x03 设备指令查询
     */
    public static final byte MSG_TYPE_DEV_QUERY = (byte)0x03;

    /**
     * 消息ID 随机数
     */
    private static final Random MESSAGE_ID_RANDOM = new Random();

    //0xAA
    private byte header;

    //帧长度
    private byte length;

    //设备类型
    private byte deviceType;

    //帧校验码
    private byte frameCheckCode;

    //消息ID
    private byte msgID;

    //版本
    private byte version;

    //协议版本号
    private byte protocolVersion;

    //消息类型
    private byte msgType;

    //消息体
    private byte[] body;

    //校验码
    private byte checkCode;

    /**
     * fromDataBytes stores the caller's array itself, so setMsgID writes into that array. Both
     * byte getters return this same array.
     */
    private byte[] rawDataBytes;

    public byte getMsgID() {
        return this.msgID;
    }

    /**
     * Patches byte 6 of the frame and adjusts the check byte to match, and rawDataBytes must
     * already exist.
     */
    public void setMsgID(byte setMsgID) {
        // The check byte is the negated byte sum. Changing the ID from old to new shifts the sum
        // by new - old, so the check moves by old - new. Example: ID 0x10 and check 0x50, new ID
        // 0x12, gives check 0x4E. Byte wrapping keeps this equal to a full recount.
        int last = this.rawDataBytes.length - 1;
        this.checkCode = (byte) (this.rawDataBytes[last] + this.rawDataBytes[6] - setMsgID);
        this.rawDataBytes[last] = this.checkCode;
        this.rawDataBytes[6] = setMsgID;
        this.msgID = setMsgID;
    }

    public byte[] getBody() {
        return this.body;
    }

    public byte getCheckCode() {
        return this.checkCode;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public byte getFrameCheckCode() {
        return this.frameCheckCode;
    }

    public byte getHeader() {
        return this.header;
    }

    public byte getLength() {
        return this.length;
    }

    public byte getMsgType() {
        return this.msgType;
    }

    public byte getProtocolVersion() {
        return this.protocolVersion;
    }

    /**
     * 获取原始字节数组
     * @return byte[]
     */
    public byte[] getRawDataBytes() {
        return rawDataBytes;
    }

    public byte getVersion() {
        return this.version;
    }

    public byte[] getDataBytes() {
        return this.rawDataBytes;
    }

    /**
     * 从字节数据解析协议对象
     * @param dataBytes 原始字节数组
     * @return 协议对象
     */
    public static UartDatagram fromDataBytes(byte[] dataBytes) {
        if (dataBytes == null) {
            return null;
        }

        // Eleven bytes is the shortest frame: ten leading bytes plus the check byte, with an empty
        // body. -86 is 0xAA as a signed byte. Null, short or wrongly headed input returns null.
        if (dataBytes.length < 11 || dataBytes[0] != -86)
        {
            return null;
        }

        UartDatagram datagram = new UartDatagram();

        datagram.header = dataBytes[0];
        datagram.length = dataBytes[1];
        datagram.deviceType = dataBytes[2];
        datagram.frameCheckCode = dataBytes[3];
        datagram.msgID = dataBytes[6];
        datagram.version = dataBytes[7];
        datagram.protocolVersion = dataBytes[8];
        datagram.msgType = dataBytes[9];
        // The body spans index 10 up to, but not including, the last byte. A 14-byte frame yields
        // a 3-byte body at indices 10 to 12. The length byte is not compared with the array size.
        byte[] body = new byte[dataBytes.length - 11];
        System.arraycopy(dataBytes, 10, body, 0, dataBytes.length - 11);
        datagram.body = body;
        // The check byte is copied as received, not recomputed.
        datagram.checkCode = dataBytes[dataBytes.length - 1];
        datagram.rawDataBytes = dataBytes;
        return datagram;
    }

    /**
     * 编码原始字节数据
     * @param sendDataBytes 数据
     * @param msgType       消息类型
     * @param deviceType    设备类型
     * @param messageID     消息ID
     * @return 串口协议对象
     */
    public static UartDatagram encodeDataBytes(byte[] sendDataBytes, byte msgType, byte deviceType, byte messageID) {
        UartDatagram datagram = new UartDatagram();
        datagram.header = (byte)0xAA;
        // The body must be at most 245 bytes. 250 bytes wraps the length to 4, and 246 wraps it to
        // 0; fillRawData then builds an array too small and throws ArrayIndexOutOfBoundsException.
        datagram.length = (byte) (sendDataBytes == null ? 10 : sendDataBytes.length + 10);
        datagram.deviceType = deviceType;
        // Example: length 0x0A (empty body) with device type 0x01 gives a header check of 0x0B.
        datagram.frameCheckCode = (byte) (datagram.length ^ datagram.deviceType);
        datagram.msgID = messageID;
        datagram.version = 0x00;
        datagram.protocolVersion = 0x00;
        datagram.msgType = msgType;
        datagram.body = sendDataBytes;
        // The check byte must exist before fillRawData copies it into the last slot.
        datagram.calculateCheckCode();
        datagram.fillRawData();
        return datagram;
    }

    /**
     * 计算校验码
     */
    private void calculateCheckCode() {
        // Covers every byte from length to the end of the body. The header is left out, and the
        // two zero bytes add nothing. Adding sign-extended bytes does not change the low 8 bits of
        // the sum.
        int sum = 0;
        sum += length;
        sum += deviceType;
        sum += frameCheckCode;
        sum += msgID;
        sum += version;
        sum += protocolVersion;
        sum += msgType;
        if (this.body != null) {
            for (byte bodyByte : this.body) {
                sum += bodyByte;
            }
        }

        // ~sum + 1 is -sum, so the covered bytes plus the check byte total 0 mod 256. Example:
        // length 0x0A, type 0x01, check 0x0B, ID 0x05, type 0x03 and no body sum to 0x1E, giving a
        // check byte of 0xE2.
        this.checkCode = (byte) (~sum + 1);
    }

    /**
     * 填充原始数据字节数组
     */
    private void fillRawData() {
        // Masking with 0xFF keeps lengths of 128 or more positive. Length byte -1 (255) gives a
        // 256-byte array.
        byte[] rawData = new byte[(length & 0xFF) + 1];
        rawData[0] = header;
        rawData[1] = length;
        rawData[2] = deviceType;
        rawData[3] = frameCheckCode;
        // Indices 4 and 5 are always written as zero; no field holds them, and fromDataBytes skips
        // them.
        rawData[4] = 0x00;
        rawData[5] = 0x00;
        rawData[6] = msgID;
        rawData[7] = version;
        rawData[8] = protocolVersion;
        rawData[9] = msgType;

        if (this.body != null) {
            System.arraycopy(body, 0, rawData, 10, body.length);
        }

        rawData[rawData.length - 1] = checkCode;
        this.rawDataBytes = rawData;
    }

    /**
     * 创建消息ID
     * @return  消息ID
     */
    public static byte createMessageID() {
        // 防止随机数为0
        return (byte)(MESSAGE_ID_RANDOM.nextInt(254) + 1);
    }
}
