package com.branoro.iot.sdk.entity;

/**
 * 配网过程枚举。
 */
public enum MideaConfigStepName {

    /**
     * 开启Wi-Fi功能。
     */
    ENABLE_WIFI,

    /**
     * 连接路由器。
     */
    CONNECT_ROUTER,

    /**
     * 连接设备AP。
     */
    CONNECT_DEVICE_AP,

    /**
     * AP模式下查找设备。
     */
    FIND_DEVICE_IN_AP,

    /**
     * 连接设备。
     */
    CONNECT_DEVICE,

    /**
     * 写入设备ID。
     */
    WRITE_DEVICE_ID,

    /**
     * 获取设备信息。
     */
    GET_DEVICE_BASIC_INFO,

    /**
     * 写入Wi-Fi配置，等待设备连接路由器
     */
    WRITE_WIFI_CONFIGURATION,

    /**
     * 复位设备为STA
     */
    SWITCH_STA,

    /**
     * 重新连接路由器。
     */
    RECONNECT_ROUTER,


    /**
     * 发送MSC广播。
     */
    SEND_MSC_BROADCAST,

    /**
     * 局域网内查找设备（发送Lan设备查询包）。
     */
    FIND_DEVICE_IN_ROUTER,

    /**
     * 局域网外查找设备。
     */
    FIND_DEVICE_IN_WAN,


    /**
     * 添加设备。
     */
    ADD_DEVICE,

    /**
     * 激活设备。
     */
    ACTIVE_DEVICE,
    /**
     * 蓝牙连接
     */
    BLE_CONNECT,

    /**
     * 获取蓝牙设备秘钥。
     */
    BLE_PRIVATEKEY,

    /**
     * 蓝牙设备获取公钥。
     */
    BLE_PUBLICKEY,


    /**
     * 获取SN。
     */
    BLE_GET_SN,


    /**
     * 发送绑定请求
     */
    BLE_SENDTOKEN,


    /**
     * 蓝牙发送网络信息。
     */
    BLE_SEND_WIFI_INFO,

    /**
     * 零配鉴权
     */
    ZEROCONFIG_AUTH,

    /**
     * 零配设备连接
     */
    ZEROCONFIG_CONNECTED,

}
