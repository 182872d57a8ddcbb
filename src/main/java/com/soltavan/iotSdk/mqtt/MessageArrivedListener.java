/*
 * Forwards each MQTT message on the topics IotManager subscribes with this listener to
 * dispatchMessage, which routes it by topic.
 */
package com.soltavan.iotSdk.mqtt;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;

final class MessageArrivedListener implements AWSIotMqttNewMessageCallback
{
    @Override
    public void onMessageArrived(final String topic, final byte[] data)
    {
        IotManager.dispatchMessage(topic, data);
    }
}
