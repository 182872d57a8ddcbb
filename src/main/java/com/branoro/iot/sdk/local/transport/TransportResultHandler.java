/*
 * Converts a received reply datagram into a typed result; any exception it throws becomes a
 * result-handling failure.
 */
package com.branoro.iot.sdk.local.transport;

import com.branoro.iot.sdk.common.WifiDatagram;

public abstract class TransportResultHandler<V> {

    protected abstract V handleResponseBody(WifiDatagram wifiDatagram) throws Exception;

}
