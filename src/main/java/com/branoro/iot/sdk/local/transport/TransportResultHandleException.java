/*
 * Wraps an exception thrown by a result handler so it maps to ERROR_CODE_RESULT_HANDLE_FAILED.
 */
package com.branoro.iot.sdk.local.transport;

/**
 * 结果处理器处理响应失败时封装的异常
 */
class TransportResultHandleException extends Exception{

    TransportResultHandleException(Throwable throwable) {
        super(throwable);
    }
}
