package com.branoro.bugu.common.enumType

/**
 * 插件状态
 */
enum class PluginStatus {
    /**
     * Starting state before any plugin status is known.
     */
    INIT,
    NORMAL,//可使用
    UNINSTALL,//未安装
    NEED_UPDATE,//需要更新
    FORCE_UPDATE,//强制更新
    DOWNLOADING,//下载中
    DOWNLOAD_FAIL,//下载失败
    UNZIPPING//解压中
}
