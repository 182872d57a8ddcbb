package com.valberex.l1.sdk;

import com.soltavan.iotSdk.InitDeviceCallBack;

/**
 * The plug-in's name for the SDK's device-initialisation callback (states 1 to 4, 1 = success).
 */
public interface InitDeviceCallBackResult extends InitDeviceCallBack {
}
