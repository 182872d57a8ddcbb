/*
 * Reports the outcome of an OTA upgrade as a single status byte. Named constants cover success and
 * each failure code from 100 to 108. The WifiDatagram override passes the body to the static
 * parser.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;

public class OTAUpdateResult extends DeviceDataResult {
    /**
     * 升级结果返回
     */
    private byte status;

    /**
     * 成功
     */
    public static byte SUCCESS = 0;
    /**
     * 未知消息
     */
    public static byte UNKOWN_MESSAGE = 100;
    /**
     * 未找到升级目标文件
     */
    public static byte NOT_FIND_FILE = 101;
    /**
     * 下载升级文件错误
     */
    public static byte DOWNLOAD_ERROR = 102;
    /**
     * 目标升级文件校验错误
     */
    public static byte FILE_CHECKSUM_ERROR = 103;
    /**
     * TFTP响应超时
     */
    public static byte TFTP_TIMEOUI = 104;
    /**
     * 非法文件名
     */
    public static byte BAD_FILE_NAME = 105;
    /**
     * 不支持授权协议
     */
    public static byte NONSUPPORT_PROTOCOL = 106;
    /**
     * 写入目标分区错误
     */
    public static byte INVALID_PARTITION =  107;
    /**
     * 镜像头非法
     */
    public static byte IMAGE_HDR_ERROR = 108;

    /**
     * 将字节数组转换成返回对象
     *
     * @param data 字节数组
     * @return 存储返回数据的对象
     */
    public static OTAUpdateResult parseDataBytes(byte[] data) {
        // An object is created unconditionally here, so a null or empty body gives a result, not
        // null. Its status stays at the default 0, which reads the same as SUCCESS.
        OTAUpdateResult mOTAUpdateResult = new OTAUpdateResult();

        if (data != null && data.length > 0) {
            mOTAUpdateResult.status = data[0];
        }

        return mOTAUpdateResult;
    }

    public byte getStatus() {
        return status;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }
}
