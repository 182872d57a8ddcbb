/*
 * Scan observer that overrides the base update, so the MAC given at construction is not used to
 * filter. Each BleDeviceModel with code 0 goes to onDataChange and any other code goes to onError.
 * A null payload is dropped, and a payload of another type is caught and logged.
 */
package com.branoro.iot.sdk.bluetooth.obsever;

import com.branoro.iot.sdk.bluetooth.model.BleDeviceModel;
import com.branoro.iot.sdk.common.utils.LogUtils;

import java.util.Observable;

/**
 *  Scan device observer
 */

public abstract class ScanDeviceObserver extends BaseObserver<BleDeviceModel> {

    public ScanDeviceObserver(String mac) {
        super(mac);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg == null) {
            return;
        }
        try {
            BleDeviceModel bleDeviceModel = (BleDeviceModel) arg;
            if (bleDeviceModel.getCode() == 0) {
                onDataChange((BleDeviceModel) arg);
            } else {
                onError(bleDeviceModel.getCode(), "scan failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("类型转换出错");
        }
    }
    /**
     * The default only logs the code followed by the message; subclasses override this to react to
     * scan failures.
     */
    public void onError(int errorCode, String msg) {
        LogUtils.e("xxx",errorCode + msg );
    }
}
