/*
 * Mirrors AWS IoT MQTT connection changes into IotManager. Each status is stored in
 * IotManager.connectionStatus. It is then forwarded to the app's RobotStatusCallBack as the
 * matching YgSdkStatus, if a callback is set.
 */
package com.soltavan.iotSdk.mqtt;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.soltavan.iotSdk.RobotStatusCallBack;

final class ConnectionStatusListener implements AWSIotMqttClientStatusCallback
{
    @Override
    public void onStatusChanged(final AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status,
                                final Throwable throwable)
    {
        // Stored before any branch, so isConnected and subscribeDevice see the new state even when
        // no callback is set.
        IotManager.connectionStatus = status;
        if (AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected == status)
        {
            // Resubscribes every device kept in IotManager's map before the app is told, so
            // devices added while offline get messages after each connect or reconnect.
            IotManager.subscribeAllDevices();
            if (IotManager.statusCallback != null)
            {
                IotManager.statusCallback.onYGSdkConnected(RobotStatusCallBack.YgSdkStatus.Connected);
            }
        }
        else if (AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost == status)
        {
            if (IotManager.statusCallback != null)
            {
                IotManager.statusCallback.onYGSdkConnected(RobotStatusCallBack.YgSdkStatus.ConnectionLost);
            }
        }
        else if (AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting == status)
        {
            if (IotManager.statusCallback != null)
            {
                IotManager.statusCallback.onYGSdkConnected(RobotStatusCallBack.YgSdkStatus.Connecting);
            }
        }
        else if (AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting == status)
        {
            if (IotManager.statusCallback != null)
            {
                IotManager.statusCallback.onYGSdkConnected(RobotStatusCallBack.YgSdkStatus.Reconnecting);
            }
        }
    }

}
