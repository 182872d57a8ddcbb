/*
 * Base type for local device requests, each encoding itself via toBytes.
 */
package com.branoro.iot.sdk.local.request;

public abstract class DeviceRequest {

    public abstract byte[] toBytes();
}
