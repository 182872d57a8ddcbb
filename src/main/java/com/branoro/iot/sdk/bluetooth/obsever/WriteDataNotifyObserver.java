package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.WriteDataModel;

/**
 * Receives WriteDataModel updates only for the given MAC.
 */
public abstract class WriteDataNotifyObserver extends BaseObserver<WriteDataModel> {
    public WriteDataNotifyObserver(String mac) {
        super(mac);
    }
}
