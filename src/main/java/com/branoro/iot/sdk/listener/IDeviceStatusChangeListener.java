/*
 * Callback interface that is passed the device whenever that device's status changes.
 */
package com.branoro.iot.sdk.listener;

import com.branoro.iot.sdk.entity.MideaDevice;

/**
 * 设备状态(在线状态等)变化监听
 */
public interface IDeviceStatusChangeListener {

    void onStatusChange(MideaDevice device);
}
