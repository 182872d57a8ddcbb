/*
 * Fetches a device's shadow in the background and reports its reported connected flag to the
 * status callback. On any failure it resubmits itself with one fewer retry.
 */
package com.soltavan.iotSdk.mqtt;

import android.util.Log;

import com.soltavan.iotSdk.utils.IotRequestUtils;

import org.json.JSONObject;

class StatusCheckTask implements Runnable
{
    final int retriesLeft;
    final String deviceId;
    final IotManager owner;

    StatusCheckTask(IotManager owner, String deviceId, int retriesLeft)
    {
        this.owner = owner;
        this.deviceId = deviceId;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public void run()
    {
        if (IotManager.dataClient == null)
        {
            Log.e("init error", "nimbus sdk is not connected");
            return;
        }
        //检查设备是否线上
        final String statusStr = IotRequestUtils
                .getShadowPayload(deviceId, IotManager.dataClient);
        try
        {
            // Throws if the payload is not JSON or lacks state, reported or connected, which sends
            // control to the retry path.
            boolean connected = ((JSONObject) ((JSONObject) (new JSONObject(statusStr)).get("state")).get("reported"))
                    .getBoolean("connected");
            if (IotManager.statusCallback != null)
            {
                IotManager.statusCallback.onDeviceConnectStatus(deviceId, connected);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (retriesLeft <= 0)
            {
                return;
            }
            // Example: starting at 5, failures run 5, 4, 3, 2, 1, 0, so there are at most six
            // fetches before it stops silently.
            owner.checkStatusWithRetry(deviceId, retriesLeft - 1);
        }
    }
}
