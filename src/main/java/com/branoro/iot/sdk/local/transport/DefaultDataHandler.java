/*
 * Turns a reply datagram into a typed result by creating a fresh instance of the given result
 * class and letting that instance parse the datagram.
 */
package com.branoro.iot.sdk.local.transport;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.local.response.DeviceDataResult;

public class DefaultDataHandler<V extends DeviceDataResult> extends TransportResultHandler<V> {

    private final Class<V> mResultClass;

    public DefaultDataHandler(Class<V> mResultClass) {
        this.mResultClass = mResultClass;
    }

    @Override
    protected V handleResponseBody(WifiDatagram wifiDatagram) throws Exception {
        V result = null;
        if (mResultClass != null) {
            // newInstance needs an accessible no-argument constructor; its exceptions, and any
            // thrown while parsing, leave this method and are wrapped by the task as a
            // result-handling failure.
            result = mResultClass.newInstance();
            return (V) result.parseDataBytes(wifiDatagram);
        }
        return null;
    }
}
