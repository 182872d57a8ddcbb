/*
 * Observer bound to one MAC that receives StateModel connection-state updates through
 * onDataChange.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.StateModel;

/**
 * Connection observer
 */

public abstract class ConnectStateObserver extends BaseObserver<StateModel> {
    public ConnectStateObserver(String mac) {
        super(mac);
    }
}
