/*
 * Holds protocol command codes as constants: one byte code for the serial link and short codes for
 * the WiFi module. Every WiFi response constant is its request code with bit 15 set, so 0x0043
 * pairs with 0x8043. Because the values are cast to short, each response code is negative in Java
 * (0x8043 is -32701). Incoming codes must therefore be compared as shorts, not as unsigned ints.
 */
package com.branoro.iot.sdk.common;

/**
 * 命令集合类
 */
public interface Command {

    /**
     * 串口命令
     */
    interface UartCommand {

        /**
         * 获取设备基本信息
         */
        byte COMMAND_GET_DEVICE_BASIC_INFO = (byte)0xA0;
    }

    /**
     * Wifi模组命令
     */
    interface WifiCommand {
        /**
         * 写设备ID
         */
        short COMMAND_WRITE_DEVICE_ID = (short) 0x0043;

        /**
         * 写设备ID应答
         */
        short COMMAND_WRITE_DEVICE_ID_RESPONSE = (short)0x8043;

        /**
         * 通过路由器向设备发送设备信息
         */
        short COMMAND_WRITE_WIFI_INFO = (short) 0x0068;

        /**
         * 写WIFI信息应答
         */
        short COMMAND_WRITE_WIFI_INFO_RESPONSE = (short)0x8068;

        /**
         * 切换Wifi模组工作模式(AP->STA)
         */
        short COMMAND_SWITCH_WIFI_MODE = (short)0x0081;

        /**
         * 切换Wifi模组工作模式应答
         */
        short COMMAND_SWITCH_WIFI_MODE_RESPONSE = (short)0x8081;

        /**
         * 设备状态上报
         */
        short COMMAND_DEVICE_STATE_REPORT = (short)0x0040;

        /**
         * 设备状态上报(需要应答)
         */
        short COMMAND_DEVICE_STATE_REPORT_NEED_RESPONSE = (short)0x0044;

        /**
         * 设备状态上报应答
         */
        short COMMAND_DEVICE_STATE_REPORT_RESPONSE = (short)0x8044;

        /**
         * wifi发送心跳包
         */
        short COMMAND_SEND_HEART_BEAT = (short)0x007B;

        /**
         * wifi发送心跳包应答
         */
        short COMMAND_SEND_HEART_BEAT_RESPONSE = (short)0x807B;

        /**
         *设备数据透传（APP->设备, 设备->APP）
         */
        short COMMAND_DEVICE_DATA_TRANSMIT = (short)0x0020;

        /**
         *设备数据透传应答（APP->设备, 设备->APP）
         */
        short COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE = (short)0x8020;

        /**
         *同一局域网发现新设备，设备发送广播包
         */
        short COMMAND_DEVICE_BROADCAST = (short)0x007A;

        /**
         *同一局域网发现新设备，设备发送广播包应答
         */
        short COMMAND_DEVICE_BROADCAST_RESPONSE = (short)0x807a;

        /**
         * WiFi模组发送搜索设备广播包
         */
        short COMMAND_SEARCH_DEVICE_BROADCAST = (short)0x0092;

        /**
         * WiFi模组发送搜索设备广播包应答
         */
        short COMMAND_SEARCH_DEVICE_BROADCAST_RESPONSE = (short)0x8092;

        /**
         * 获取wifi固件版本信息
         */
        short GET_WIFI_FIRMWARE_VERSION_REQUEST = (short)0x0087;
        /**
         * Equals 0x0087 | 0x8000. As a short it holds -32633, not 32903.
         */
        short GET_WIFI_FIRMWARE_VERSION_RESPONSE = (short)0x8087;

        /**
         * 进入固件升级模式
         */
        short UPGRADE_WIFI_FIRMWARE_REQUEST = (short)0x0088;
        /**
         * Pairs with UPGRADE_WIFI_FIRMWARE_REQUEST by setting bit 15. The short value is -32632.
         */
        short UPGRADE_WIFI_FIRMWARE_RESPONSE = (short)0x8088;

        /**
         * 进入带内验证模式
         */
        short UPGRADE_LICENSE_REQUEST = (short)0x0089;
        /**
         * Request code 0x0089 with bit 15 set, held as the short -32631.
         */
        short UPGRADE_LICENSE_RESPONSE = (short)0x8089;

        /**
         * 重启wifi固件
         */
        short REBOOT_WIFI_FIRMWARE_REQUEST = (short)0x0082;
        /**
         * Reply to REBOOT_WIFI_FIRMWARE_REQUEST: 0x0082 with bit 15 set, or -32638 as a short.
         */
        short REBOOT_WIFI_FIRMWARE_RESPONSE = (short)0x8082;


        /**
         * 配置路由命令
         */
        short COMMAND_CONFIGURE_WIFI_REQUEST = (short)0x0070;

        /**
         * 配置路由命令应答
         */
        short COMMAND_CONFIGURE_WIFI_RESPONSE = (short) 0x8070;
    }
}
