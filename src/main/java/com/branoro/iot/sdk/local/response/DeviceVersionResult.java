/*
 * Decodes a device version reply whose first six bytes are BCD-encoded fields. The static
 * byte-array parser does the decoding. The WifiDatagram override only hands it the datagram body,
 * so it returns a new object, or null, and does not fill in the receiver.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * <p>
 * 获取设备版本信息返回数据
 */
public class DeviceVersionResult extends DeviceDataResult {

    /**
     * 返回数据总长度
     */
    public static final int LENGTH_ALL = 20;

    private byte functionCode;

    private short hardwareAndProtocol;

    private byte version;

    private byte year;

    private byte week;


    public static DeviceVersionResult parseDataBytes(byte[] data) {
        DeviceVersionResult versionInfo = null;

        // A reply shorter than LENGTH_ALL yields null, even though only bytes 0 to 5 are read.
        if (data != null && data.length >= LENGTH_ALL) {
            versionInfo = new DeviceVersionResult();
            versionInfo.functionCode = bcd2int(data[0]);
            // Two BCD bytes form a four-digit value: 0x12 and 0x34 give 12 * 100 + 34 = 1234.
            versionInfo.hardwareAndProtocol = (short) (bcd2int(data[1]) * 100 + bcd2int(data[2]));
            versionInfo.version = bcd2int(data[3]);
            versionInfo.year = bcd2int(data[4]);
            versionInfo.week = bcd2int(data[5]);
        }

        return versionInfo;
    }

    /**
     * bcd 转int
     *
     * @param bcd 转换前的值
     * @return 转换后的值
     */
    private static byte bcd2int(byte bcd) {
        // Each nibble is taken as one decimal digit: 0x25 gives 2 * 10 + 5 = 25.
        bcd = (byte) (((bcd & 0xF0) >> 4) * 10 + (bcd & 0x0F));
        return bcd;
    }

    /**
     * 获取功能码
     *
     * @return 功能码
     */
    public byte getFunctionCode() {
        return functionCode;
    }

    /**
     * 硬件低两位和协议版本
     *
     * @return 硬件低两位和协议版本
     */
    public short getHardwareAndProtocol() {
        return hardwareAndProtocol;
    }

    /**
     * 获取软件版本
     *
     * @return 软件版本
     */
    public byte getVersion() {
        return version;
    }

    /**
     * 版本时间的年
     *
     * @return 年
     */
    public byte getYear() {
        return year;
    }

    /**
     * 版本时间的周
     *
     * @return 周
     */
    public byte getWeek() {
        return week;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

    @Override
    public String toString() {
        String versionStr;

        versionStr = " functionCode: " + functionCode + " hardwareAndProtocol: " + hardwareAndProtocol + " version: " + version
                + " year: " + year + " week: " + week;

        // DeviceDataResult does not override toString, so the prefix is Object's class name and
        // hash.
        return super.toString() + versionStr;
    }
}
