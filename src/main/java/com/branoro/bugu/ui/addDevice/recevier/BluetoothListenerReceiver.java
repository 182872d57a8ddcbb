/*
 * Turns Bluetooth adapter state broadcasts into callbacks: reaching the on state calls onSuccess
 * and reaching the off state calls offSuccess, while the two transitional states only log. The
 * callback is optional; with a null one the receiver only logs.
 */
package com.branoro.bugu.ui.addDevice.recevier;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.iot.sdk.common.utils.LogUtils;

public class BluetoothListenerReceiver extends BroadcastReceiver {

    private IBluetoothOpenListener mCallback;

    public BluetoothListenerReceiver(IBluetoothOpenListener callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                int blueState = intent.
                        getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LogUtils.d("onReceive---------蓝牙正在打开中");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LogUtils.d("onReceive---------蓝牙已经打开");
                        // Only settled states notify, so a caller waiting for Bluetooth hears
                        // nothing until the adapter is fully on.
                        if (mCallback != null) {
                            mCallback.onSuccess();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LogUtils.d("onReceive---------蓝牙正在关闭中");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        LogUtils.d("onReceive---------蓝牙已经关闭");
                        if (mCallback != null) {
                            mCallback.offSuccess();
                        }
                        break;
                }
                break;
        }
    }
}
