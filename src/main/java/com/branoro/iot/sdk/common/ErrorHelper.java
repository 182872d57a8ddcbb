/*
 * Turns a transport response's numeric status into a MideaErrorMessage by mapping status 1 to 6
 * onto TransportErrorCode values and short English texts, then prefixing the caller's business
 * code.
 */
package com.branoro.iot.sdk.common;

import com.branoro.iot.sdk.entity.MideaErrorMessage;
import com.branoro.iot.sdk.local.transport.TransportResponse;

/**
 * 错误码帮助类
 */
public class ErrorHelper {

    /**
     * 获取本地透传错误信息实体类
     * @param code              业务类型码
     * @param transportResponse 模组逻辑返回参数
     * @return                  错误信息实体类
     */
    public static MideaErrorMessage getTransportErr(int code, TransportResponse transportResponse) {
        // Unknown statuses fall through to the default branch, keeping detail code 0 and the text
        // "Send data failed".
        int errCode = 0;
        String msg = "Send data failed";
        // A null transportResponse throws NullPointerException here.
        switch (transportResponse.getCode()) {
            case 1:
                errCode = ErrorCode.TransportErrorCode.CODE_PROTOCOL_ILLEGAL;
                msg = "Data illegal";
                break;
            case 2:
                errCode = ErrorCode.TransportErrorCode.CODE_SOCKET_EXCEPTION;
                msg = "MideaDevice closed";
                break;
            case 3:
                errCode = ErrorCode.TransportErrorCode.CODE_TIMEOUT;
                msg = "Timeout";
                break;
            case 4:
                errCode = ErrorCode.TransportErrorCode.CODE_RESULT_ILLEGAL;
                msg = "MideaDevice return data illegal";
                break;
            // Statuses 5 and 6 share CODE_TRANSPORT_FAILED and differ only in message text.
            case 5:
                errCode = ErrorCode.TransportErrorCode.CODE_TRANSPORT_FAILED;
                msg = "Send canceled";
                break;
            case 6:
                errCode = ErrorCode.TransportErrorCode.CODE_TRANSPORT_FAILED;
                msg = "Send data failed";
                break;
            default:
                break;
        }

        // 业务类型码与透传错误码组合为最终错误码
        int errorCode = code * 10000 + errCode;
        // Example: business code 2 with status 3 gives 2 * 10000 + 183 = 20183. The message's
        // third argument is always null.
        return new MideaErrorMessage(errorCode, msg, null);
    }
}
