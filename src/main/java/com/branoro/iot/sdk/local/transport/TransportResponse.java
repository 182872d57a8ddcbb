/*
 * Outcome of one request: a code, a message, the reply datagram when one was awaited and received,
 * and an optional result object. SUCCESS is zero and each error code is a distinct nonzero value.
 * The constructor and setResult are package-private, so only transport code builds these.
 */
package com.branoro.iot.sdk.local.transport;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * 请求响应
 */
public class TransportResponse {

    public static final int ERROR_CODE_PROTOCOL_ILLEGAL     = 0x01;
    public static final int ERROR_CODE_SOCKET_FAILED        = 0x02;
    public static final int ERROR_CODE_TIMEOUT              = 0x03;
    public static final int ERROR_CODE_RESULT_HANDLE_FAILED = 0x04;
    public static final int ERROR_CODE_CANCELED             = 0x05;
    public static final int ERROR_CODE_SYSTEM_ERROR         = 0x06;

    public static final int SUCCESS = 0x00;
    
    private final int mCode;
    private final String mMessage;
    private WifiDatagram mWifiDatagram;
    /**
     * Holds the result handler's parsed reply on success, or the exception caught when the request
     * failed.
     */
    private Object mResult;

    TransportResponse(int code, String message, WifiDatagram datagram) {
        this.mMessage = message;
        this.mCode = code;
        this.mWifiDatagram = datagram;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mCode == SUCCESS;
    }

    public WifiDatagram getWifiDatagram() {
        return mWifiDatagram;
    }

    public Object getResult() {
        return mResult;
    }

    void setResult(Object respResult) {
        mResult = respResult;
    }
}
