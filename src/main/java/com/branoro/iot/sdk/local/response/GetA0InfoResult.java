/*
 * Decodes a device type and a 16-bit subtype from a reply that carries a UART frame inside the
 * WifiDatagram body. The override unwraps that frame and passes the frame body to the static
 * parser. It returns null when either layer cannot be used.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.UartDatagram;
import com.branoro.iot.sdk.common.WifiDatagram;

public class GetA0InfoResult extends DeviceDataResult {

    private short deviceSubType;

    private byte deviceType;

    public GetA0InfoResult() {
    }

    public static GetA0InfoResult parseDataBytes(byte[] data) {
        GetA0InfoResult getA0InfoResult = null;
        if (data != null && data.length >= 3) {
            getA0InfoResult = new GetA0InfoResult();
            // Byte 0 is skipped and byte 1 is the device type.
            getA0InfoResult.deviceType = data[1];
            // low byte is unsigned so it does not overwrite the high byte
            short lowerByte = (short) (data[2] & 0xFF);
            short highByte = 0;
            // The high byte is optional: with exactly three bytes the subtype is just the unsigned
            // low byte, so 0xC8 gives 200.
            if (data.length > 3) {
                highByte = (short) data[3];
            }
            // Bytes 2 and 3 are low then high: 0xC8 followed by 0x01 gives 0x01C8 = 456.
            getA0InfoResult.deviceSubType = (short) (highByte << 8 | lowerByte);
        }
        return getA0InfoResult;
    }

    public short getDeviceSubType() {
        return deviceSubType;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    @Override
    public GetA0InfoResult parseDataBytes(WifiDatagram data) {
        UartDatagram message = UartDatagram.fromDataBytes(data.getBody());
        if (message != null) {
            return parseDataBytes(message.getBody());
        }
        return null;
    }
}
