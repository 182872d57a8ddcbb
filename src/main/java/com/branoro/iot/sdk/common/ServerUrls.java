package com.branoro.iot.sdk.common;

/**
 * 接口路径
 */
public class ServerUrls {

    /**
     * 获取密钥
     */
    public static String URL_IOT_SECURE_GET_TOKEN = "bugu/v1/iot/secure/getToken";

    /**
     * 获取luaID
     */
    public static String URL_APPLIANCE_PROTOCOL_LUA_GET = "bugu/v1/appliance/protocol/lua/luaGet";

    /**
     * 透传命令请求
     */
    public static String URL_APPLIANCE_TRANSPARENT_SEND = "bugu/v1/appliance/transparent/send";

    /**
     * 查询设备是否存在
     */
    public static String COMMAND_APPLIANCE_SN_AP_EXISTS = "bugu/v1/appliance/sn/apExists";

    /**
     * 搜索同一局域网下设备
     */
    public static String SCAN_APPLIANCE_BY_SERVICE = "bugu/v1/appliance/zeroConfig/scan";

    /**
     * 0配网授权
     */
    public static String ZERO_CONFIG_AUTH = "bugu/v1/appliance/zeroConfig/authorize";
}
