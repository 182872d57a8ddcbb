/*
 * Receives Bluetooth adapter changes: onSuccess when it turns on, offSuccess when it turns off.
 */
package com.branoro.bugu.ui.addDevice.recevier;

public interface IBluetoothOpenListener {

    void onSuccess();

    void offSuccess();
}
