package com.soltavan.iotSdk;

/**
 * 连接回调
 */

public interface RobotStatusCallBack {
    /**
     * The connection state is reported to onYGSdkConnected, with the states Connecting, Connected,
     * ConnectionLost and Reconnecting.
     */
    enum YgSdkStatus
    {
        Connecting,   // 连接中
        Connected,   //连接成功
        ConnectionLost,   // 连接断开
        Reconnecting; // 重连中
    }
    void onYGSdkConnected(YgSdkStatus status);

    void onDeviceConnectStatus(String deviceId,boolean isConnected);

    /**
     * 收到完整状态回调
     * @param deviceId
     * @param status
     */
    void onReceivedNewStatus(String deviceId, String status);


}
