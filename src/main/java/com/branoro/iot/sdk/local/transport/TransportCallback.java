/*
 * Receives a submitted request together with its response when it finishes without being
 * cancelled.
 */
package com.branoro.iot.sdk.local.transport;

public abstract class TransportCallback {

    protected abstract void onRequestComplete(TransportRequest request, TransportResponse result);

}
