/*
 * Decodes the binary body of a device scan reply into a DeviceScanResult. The static
 * parseDataBytes walks the byte array with a cursor, reading fixed-width fields in a set order and
 * storing each into a new object; the instance overload only takes the body out of a WifiDatagram
 * and passes it on. The first block (address, port, serial, SSID) is read only when enough bytes
 * remain, but the cursor moves past it either way. From the configuration byte onward, every field
 * is guarded by an early return, so a short reply yields an object filled up to its last complete
 * field. Getters and setters expose each value, and toString prints a subset of them.
 */
package com.branoro.iot.sdk.local.broadcast;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * 用于设备扫描结果信息的返回
 */
public class DeviceScanResult implements Serializable {

    /**
     * 第一代配网设备
     */
    public static final int CONFIGURATION_TYPE_FIRST_GENERATION = 0;

    /**
     * 第二代配网设备
     */
    public static final int CONFIGURATION_TYPE_SECOND_GENERATION = 1;

    /**
     * 第三代配网设备
     */
    public static final int CONFIGURATION_TYPE_THIRD_GENERATION = 2;

    /**
     * 第四代设备类型
     */
    public static final int CONFIGURATION_TYPE_FOUR_GENERATION = 3;

    /**
     * Marker compared against the connection byte in parseDataBytes; only an exact 0x01 counts as
     * connected, so 0x02 or 0xFF both give false.
     */
    private static final byte IS_CONNECT_SERVER = 0x01;

    /**
     * 设备序列号
     */
    private String deviceSN;

    /**
     * 设备ID
     */
    private String deviceID;

    /**
     * WIFI名称
     */
    private String deviceSSID;

    /**
     * 设备类型
     */
    private byte deviceType;

    /**
     * 设备子类型
     */
    private short deviceSubType;

    /**
     * 协议版本
     */
    private String protocolVersion;

    /**
     * 设备Mac地址
     */
    private byte[] deviceMAC;


    /**
     * UDP消息协议的版本
     */
    private int udpVersion;

    /**
     * 设备声明的随机码
     */
    private String randomCode;

    /**
     * 设备IP地址
     */
    private String deviceIP;

    /**
     * 协议消息端口
     */
    private int devicePort;

    /**
     * 设备识别类型
     */
    private int identificationType = -1;

    /**
     * 设备识别超时
     */
    private int identificationTimeOut = 0;

    /**
     * 设备识别码预留字段
     */
    private byte identificationReserve;


    /**
     * Both are filled near the end of the reply: errorCode from a signed byte, timeStamp as text
     * built from the eight-byte time block.
     */
    private int errorCode;
    private String timeStamp;

    /**
     * Flags decoded from single bits of the low extension byte; they stay false if the reply ends
     * before that byte.
     */
    private boolean enableExtra = false;
    private boolean isSupportExtraChannel = false;
    private boolean isSupportExtraAuth = false;
    private boolean isSupportExtraLastErrorCode = false;

    /**
     * Raw high extension byte, kept undecoded; 0 when the reply is too short to contain it.
     */
    private byte extraHigh = 0;
    /**
     * 协议类别
     */
    private byte protocolCode;

    /**
     * 用户维护的静态字段
     */
    private byte[] functionReserve;

    /**
     * 制造商代码
     */
    private int manufacturerCode;

    /**
     * 设备是否连接到服务器
     */
    private boolean serverConnected;

    /**
     * 支持连接的最大TCP Client数量
     */
    private int maxTcpCount;

    /**
     * 当前已连接的TCP Client数量
     */
    private int currentTcpCount;

    /**
     * 设备所处的环境
     */
    private String environment;

    /**
     * 服务端端口
     */
    private String port;

    /**
     * Last four bytes of a full-length reply, copied as they are.
     */
    private byte[] reserve;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }


    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    /**
     * Holds -1 until parseDataBytes reaches the configuration byte; afterwards it is only 0 or 1,
     * taken from bit 4 of that byte.
     */
    @Deprecated
    public int getIdentificationType() {
        return identificationType;
    }

    @Deprecated
    public void setIdentificationType(int identificationType) {
        this.identificationType = identificationType;
    }

    /**
     * Low nibble of the configuration byte, so always 0 to 15 once decoded, and 0 if the reply
     * stops earlier.
     */
    @Deprecated
    public int getIdentificationTimeOut() {
        return identificationTimeOut;
    }

    @Deprecated
    public void setIdentificationTimeOut(int identificationTimeOut) {
        this.identificationTimeOut = identificationTimeOut;
    }

    @Deprecated
    public byte getIdentificationReserve() {
        return identificationReserve;
    }

    @Deprecated
    public void setIdentificationReserve(byte identificationReserve) {
        this.identificationReserve = identificationReserve;
    }

    public byte getProtocolCode() {
        return protocolCode;
    }

    public void setProtocolCode(byte protocolCode) {
        this.protocolCode = protocolCode;
    }

    /**
     * Returns the stored array itself, not a copy, so changes by the caller show up in this
     * object.
     */
    public byte[] getFunctionReserve() {
        return functionReserve;
    }

    public void setFunctionReserve(byte[] functionReserve) {
        this.functionReserve = functionReserve;
    }

    public int getManufacturerCode() {
        return manufacturerCode;
    }

    public void setManufacturerCode(int manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public short getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(short deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    /**
     * Six bytes copied from the reply, or null if the reply ends before them; the array is shared
     * with the caller, not copied.
     */
    public byte[] getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(byte[] deviceMAC) {
        this.deviceMAC = deviceMAC;
    }


    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String version) {
        this.protocolVersion = version;
    }

    /**
     * True only when the connection byte of the reply equals IS_CONNECT_SERVER.
     */
    public boolean isServerConnected() {
        return serverConnected;
    }

    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
    }

    /**
     * Both TCP counts come from single signed bytes, so a raw 0xFF reads as -1 rather than 255.
     */
    public int getMaxTcpCount() {
        return maxTcpCount;
    }

    public void setMaxTcpCount(int maxTcpCount) {
        this.maxTcpCount = maxTcpCount;
    }

    /**
     * Second byte of the two-byte TCP count slot; 0 if the reply ends before it.
     */
    public int getCurrentTcpCount() {
        return currentTcpCount;
    }

    public void setCurrentTcpCount(int currentTcpCount) {
        this.currentTcpCount = currentTcpCount;
    }

    public int getUdpVersion() {
        return udpVersion;
    }

    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * Decimal text of the two-byte socket port field, unlike devicePort, which is an int read from
     * four bytes near the start.
     */
    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Text of the form year-MM-dd HH:mm:ss:SSS, with a colon before the three-digit millisecond
     * part; null if the reply is shorter than the time block.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isEnableExtra() {
        return enableExtra;
    }

    public void setEnableExtra(boolean enableExtra) {
        this.enableExtra = enableExtra;
    }

    public boolean isSupportExtraChannel() {
        return isSupportExtraChannel;
    }

    public void setSupportExtraChannel(boolean supportExtraChannel) {
        isSupportExtraChannel = supportExtraChannel;
    }

    public boolean isSupportExtraAuth() {
        return isSupportExtraAuth;
    }

    public void setSupportExtraAuth(boolean supportExtraAuth) {
        isSupportExtraAuth = supportExtraAuth;
    }

    public boolean isSupportExtraLastErrorCode() {
        return isSupportExtraLastErrorCode;
    }

    public void setSupportExtraLastErrorCode(boolean supportExtraLastErrorCode) {
        isSupportExtraLastErrorCode = supportExtraLastErrorCode;
    }

    public byte getExtraHigh() {
        return extraHigh;
    }

    public void setExtraHigh(byte extraHigh) {
        this.extraHigh = extraHigh;
    }

    /**
     * 将数据解析到DeviceScanResult对象中
     *
     * @param data 二进制数据
     * @return 扫描结果
     */
    public static DeviceScanResult parseDataBytes(byte data[]) {

        // A null array gives null, but any non-null array, even an empty one, gives an object.
        if (null == data) {
            return null;
        }

        DeviceScanResult resultDevice = new DeviceScanResult();

        // Running offset of the next field. Each step saves the current offset, advances by the
        // field width and checks the total length against the new end. A full reply therefore
        // needs 111 bytes plus the SSID length, e.g. 119 bytes for an eight-byte SSID.
        int nextFieldStartIndex = 0;

        try {
            int dataLength = data.length;
            int curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 4;
            if (dataLength >= nextFieldStartIndex) {
                // The four address bytes are stored lowest octet first, so they are reversed
                // before building the address: bytes C0 A8 00 01 in the reply would print as
                // 1.0.168.192.
                byte[] devIP = new byte[]{data[3], data[2], data[1], data[0]};
                InetAddress inetAddress = InetAddress.getByAddress(devIP);
                resultDevice.deviceIP = inetAddress.getHostAddress();
            }

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 4;
            if (dataLength >= nextFieldStartIndex) {
                resultDevice.devicePort =
                        Util.bytesToInt(Arrays.copyOfRange(data, curFiledStartIndex, curFiledStartIndex + 4));
            }

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 32;
            if (dataLength >= nextFieldStartIndex) {
                byte[] snByte = Arrays.copyOfRange(data, curFiledStartIndex, curFiledStartIndex + 32);
                // The full 32-byte slot becomes the serial, decoded with the platform default
                // charset, so any padding bytes stay in the string.
                resultDevice.deviceSN = new String(snByte);
            }

            // Signed length byte read from the reply; the SSID that follows is that many bytes,
            // and every later offset shifts by it.
            byte devSSIDLength = 0;
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex++;
            if (dataLength >= nextFieldStartIndex) {
                devSSIDLength = data[curFiledStartIndex];
            }

            // Unlike the fields above, the SSID slot has variable width, so the offsets of all
            // following fields depend on devSSIDLength.
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += devSSIDLength;
            if (dataLength >= nextFieldStartIndex) {
                byte[] ssid = Arrays.copyOfRange(data, curFiledStartIndex, curFiledStartIndex + devSSIDLength);
                resultDevice.deviceSSID = new String(ssid);
            }

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex++;
            // From here on, a reply that ends early returns the partly filled object at once
            // instead of skipping the field.
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }

            byte configByte = data[curFiledStartIndex];
            // Bit 4 gives the identification type and the low four bits the timeout, so a
            // configuration byte of 0x1A gives type 1 and timeout 10.
            resultDevice.identificationType = ((configByte >> 4) & 0x01);   // 配网方式
            resultDevice.identificationTimeOut = (configByte & 0x0f);       // 配网时长


            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex++;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            resultDevice.identificationReserve = data[curFiledStartIndex];

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex++;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }

            // 扩展标志位：enable_extra、support_auth、support_extension_channel、support_last_error_code
            int extraLow = data[curFiledStartIndex] & 0xFF;
            // Shifting right by six and testing 0x02 checks bit 7: 0x80 sets enableExtra, while
            // 0x40 leaves it false.
            if (((extraLow >> 6) & 0x02) == 2) {
                resultDevice.enableExtra = true;
            } else {
                resultDevice.enableExtra = false;
            }
            // Bits 0, 1 and 2 of the same byte give auth, channel and last-error-code support, so
            // 0x83 sets enableExtra, auth and channel but not last error code.
            if ((extraLow & 0x01) == 1) {
                resultDevice.isSupportExtraAuth = true;
            } else {
                resultDevice.isSupportExtraAuth = false;
            }

            if ((extraLow & 0x02) == 2) {
                resultDevice.isSupportExtraChannel = true;
            } else {
                resultDevice.isSupportExtraChannel = false;
            }

            if ((extraLow & 0x04) == 4) {
                resultDevice.isSupportExtraLastErrorCode = true;
            } else {
                resultDevice.isSupportExtraLastErrorCode = false;
            }

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex++;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }

            resultDevice.extraHigh = data[curFiledStartIndex];

            //UDP版本
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 4;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // Four bytes are passed to Util.bytesToInt; the byte order is whatever that helper
            // applies.
            resultDevice.udpVersion = Util.bytesToInt(Arrays.copyOfRange(data, curFiledStartIndex,
                    curFiledStartIndex + 4));

            // 协议代号
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex++;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            resultDevice.protocolCode = data[curFiledStartIndex];

            // 用户静态字段
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 3;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            resultDevice.functionReserve = Arrays.copyOfRange(data, curFiledStartIndex, curFiledStartIndex + 3);


            // 制造商代码
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 2;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // The two manufacturer bytes are padded with two zero bytes so that Util.bytesToInt
            // receives a four-byte array.
            resultDevice.manufacturerCode =
                    Util.bytesToInt(
                            new byte[]{
                                    data[curFiledStartIndex],
                                    data[curFiledStartIndex + 1],
                                    0,
                                    0}
                    );


            // 设备类型
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 2;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // The device-type slot is two bytes wide, but only its first byte is stored; the
            // cursor still skips both.
            resultDevice.deviceType = data[curFiledStartIndex];

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 6;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // The sub-type slot is six bytes wide; only its first two bytes are turned into the
            // short, and the cursor moves past all six.
            resultDevice.deviceSubType =
                    Util.byteToShort(new byte[]{data[curFiledStartIndex], data[curFiledStartIndex + 1]});

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 6;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            resultDevice.deviceMAC = Arrays.copyOfRange(data, curFiledStartIndex, curFiledStartIndex + 6);

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 6;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // Six bytes are handed to Util.bcd2Str to produce the version text.
            resultDevice.protocolVersion = Util.bcd2Str(Arrays.copyOfRange(data, curFiledStartIndex,
                    curFiledStartIndex + 6));

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex++;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            resultDevice.serverConnected = data[curFiledStartIndex] == IS_CONNECT_SERVER;

            // TCP连接数：最大数量、当前数量
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 2;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // Assigning a byte to an int sign-extends it, so values above 127 come out negative.
            resultDevice.maxTcpCount = data[curFiledStartIndex];
            resultDevice.currentTcpCount = data[curFiledStartIndex + 1];

            // 协议随机数
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 16;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // The 16 random-code bytes are kept as the text from Util.bytesToHexString.
            resultDevice.randomCode = Util.bytesToHexString(Arrays.copyOfRange(data, curFiledStartIndex,
                    curFiledStartIndex + 16));

            // 环境信息
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 2;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // Two bytes decoded with the platform default charset give the environment text.
            resultDevice.environment = new String(Arrays.copyOfRange(data, curFiledStartIndex, curFiledStartIndex + 2));

            // socket端口
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 2;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // Two bytes go through Util.bytesToInt and are stored as decimal text.
            resultDevice.port = String.valueOf(Util.bytesToInt(Arrays.copyOfRange(data, curFiledStartIndex, curFiledStartIndex + 2)));

            // 错误码
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 1;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }
            // Signed byte, so raw values from 128 to 255 become negative error codes.
            resultDevice.errorCode = data[curFiledStartIndex];

            // 时间戳
            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 8;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }

            // 第二个字节：高6位为秒，低2位为毫秒高位
            byte[] millionsByte = new byte[]{
                    data[curFiledStartIndex],
                    0
            };

            // Takes the first six characters of Util.byteToBit's text for the second byte,
            // prefixed with two zeros, and decodes them as seconds; the remaining two characters
            // become the second millisecond byte.
            int seconds = Util.decodeBinaryString(
                    "00" + Util.byteToBit(data[curFiledStartIndex + 1]).substring(0, 6)
            );

            millionsByte[1] = Util.decodeBinaryString("000000" + Util.byteToBit(data[curFiledStartIndex + 1]).substring(6, 8));

            int millions = Util.bytesToInt(millionsByte);
            int min = data[curFiledStartIndex + 2];
            int hour = data[curFiledStartIndex + 3];
            int day = data[curFiledStartIndex + 4];
            // The month byte is stored from zero, so adding one makes a raw 0 print as 01 and a
            // raw 11 print as 12.
            int month = data[curFiledStartIndex + 5] + 1;
            // The year is the last byte times one hundred plus the second-to-last byte, so the
            // century and the year within it travel as separate bytes.
            int year = data[curFiledStartIndex + 7] * 100 + data[curFiledStartIndex + 6];

            // Fields are zero-padded to two digits, and milliseconds to three, so a raw minute of
            // 5 and 7 ms print as 05 and 007.
            resultDevice.timeStamp = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day) + " " + String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", seconds) + ":" + String.format("%03d", millions);

            curFiledStartIndex = nextFieldStartIndex;
            nextFieldStartIndex += 4;
            if (dataLength < nextFieldStartIndex) {
                return resultDevice;
            }

            resultDevice.reserve = Arrays.copyOfRange(data, curFiledStartIndex, curFiledStartIndex + 4);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultDevice;
    }

    /**
     * Does not change this instance: it returns a new object decoded from the datagram body, and
     * that is null when the body is null.
     */
    public DeviceScanResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

    @Override
    public String toString() {
        // Leaves out the protocol code, manufacturer code, TCP counts, server state, environment,
        // port, error code, timestamp and reserve fields, and ends with Object's own toString
        // text.
        return "DeviceScanResult{" +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceSSID='" + deviceSSID + '\'' +
                ", deviceType=" + deviceType +
                ", deviceSubType=" + deviceSubType +
                ", protocolVersion=" + protocolVersion +
                ", deviceMAC='" + Util.bytesToHexString(deviceMAC) + '\'' +
                ", udpVersion='" + udpVersion + '\'' +
                ", randomCode='" + randomCode + '\'' +
                ", deviceIP=" + deviceIP +
                ", devicePort=" + devicePort +
                ", identificationReserve=" + identificationReserve +
                ", enableExtra=" + enableExtra +
                ", isSupportExtraAuth=" + isSupportExtraAuth +
                ", isSupportExtraChannel=" + isSupportExtraChannel +
                ", isSupportExtraLastErrorCode=" + isSupportExtraLastErrorCode +
                ", extraHigh=" + extraHigh +
                "} " + super.toString();
    }
}
