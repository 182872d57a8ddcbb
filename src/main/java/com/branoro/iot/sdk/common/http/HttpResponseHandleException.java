/*
 * Checked exception that carries another throwable as its cause.
 */
package com.branoro.iot.sdk.common.http;

/**
 * Defines HTTP error
 */
public class HttpResponseHandleException extends Exception {

    /**
     * Package-private, so only this package's classes can create it.
     */
    HttpResponseHandleException(Throwable tr) {
        super(tr);
    }
}
