/*
 * Request that carries a device command, holding the device type, message ID, message type and an
 * optional body, and turns them into a framed datagram through UartDatagram.
 */
package com.branoro.iot.sdk.local.request;

import com.branoro.iot.sdk.common.UartDatagram;

/**
 * 设备命令请求
 */
public class DeviceCommandRequest extends DeviceRequest {

    private byte mDeviceType;

    private byte mMessageID;

    private byte mMessageType;

    /**
     * Stays null when the three-argument constructor is used; the getter and setter hand the array
     * itself over, not a copy.
     */
    private byte[] mBodyData;

    public DeviceCommandRequest(byte deviceType, byte messageID, byte messageType) {
        this.mDeviceType = deviceType;
        this.mMessageID = messageID;
        this.mMessageType = messageType;
    }

    public DeviceCommandRequest(byte deviceType, byte messageID, byte messageType, byte[] bodyData) {
        this.mDeviceType = deviceType;
        this.mMessageID = messageID;
        this.mMessageType = messageType;
        this.mBodyData = bodyData;
    }

    public byte getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.mDeviceType = deviceType;
    }

    public byte getMessageID() {
        return mMessageID;
    }

    public void setMessageID(byte messageID) {
        this.mMessageID = messageID;
    }

    public byte getMessageType() {
        return mMessageType;
    }

    public void setMessageType(byte messageType) {
        this.mMessageType = messageType;
    }

    public byte[] getBodyData() {
        return mBodyData;
    }

    public void setBodyData(byte[] bodyData) {
        this.mBodyData = bodyData;
    }

    @Override
    public byte[] toBytes() {
        // Framing is left entirely to UartDatagram.encodeDataBytes, which receives the body first
        // and the message ID last; whatever raw bytes it builds are the wire form.
        UartDatagram uartDatagram = UartDatagram.encodeDataBytes(mBodyData, mMessageType, mDeviceType, mMessageID);
        if (uartDatagram != null) {
            return uartDatagram.getRawDataBytes();
        }

        // Returned when encodeDataBytes yields null, so callers must check for null before
        // sending.
        return null;
    }
}
