package com.branoro.iot.sdk.common.http;

/**
 * Called once when a request has finished, successfully or not
 */
public interface HttpCallback {

    /**
     * Also called for failures; the response then carries code -1 instead of an exception.
     */
    void onRequestComplete(HttpRequest request, HttpResponse response);
}
