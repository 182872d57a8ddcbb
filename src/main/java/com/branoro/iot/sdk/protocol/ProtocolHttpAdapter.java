package com.branoro.iot.sdk.protocol;

/**
 * 协议管理器访问云端的适配器: 查询设备最新的Lua协议文件
 */
public interface ProtocolHttpAdapter {

    /**
     * 查询设备最新的Lua协议文件, 同步调用
     *
     * @param mfCode   厂商代码
     * @param devType  设备类型(不带0x)
     * @param devModel 设备型号(子类型)
     * @param devSN    设备SN
     * @param version  当前版本
     * @return 最新版本信息, 无可用文件时返回null
     */
    LastVersion getLastVersion(String mfCode, String devType, String devModel, String devSN, String version);

    /**
     * 云端返回的Lua协议文件信息
     */
    class LastVersion {
        /**
         * The four fields are final and set only in this constructor.
         */
        public final String version;
        public final String fileUrl;
        public final String fileName;
        public final String md5;

        /**
         * No checks here: null or empty values are stored as passed.
         */
        public LastVersion(String version, String fileUrl, String fileName, String md5) {
            this.version = version;
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            this.md5 = md5;
        }
    }
}
