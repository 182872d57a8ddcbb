/*
 * Observer bound to one MAC that receives ReciverDataModel payloads through onDataChange, using
 * the base class's MAC filtering.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.ReciverDataModel;

/**
 *  Receive data observer
 */

public abstract class ReciverDataObserver extends BaseObserver<ReciverDataModel> {
    public ReciverDataObserver(String mac) {
        super(mac);
    }
}
