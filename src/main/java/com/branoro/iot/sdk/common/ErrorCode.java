/*
 * Collects the SDK's numeric error codes in nested holder classes: a business type, an error
 * source, and detail tables for local, cloud family, AP, KL, BLE and LAN network setup, and for
 * local transport. Most detail codes lie between 1001 and 1189; a few, such as 4033 and 9999, sit
 * outside that range. getErrCode packs a business type, a source and a detail code into one
 * decimal int. ErrorHelper combines a business code with a transport code in its own way. The sole
 * final constant is DEFAULT_SN, a 32-digit serial number string.
 */
package com.branoro.iot.sdk.common;

/**
 * 错误码
 */
public class ErrorCode {
    /**
     * 业务类型
     */
    public static class BusinessCode {
        /**
         * 配网
         */
        public static int CONFIG_NET = 1;

        /**
         * 透传
         */
        public static int TRANSPORT = 2;

        /**
         * 网络
         */
        public static int NETWORK = 3;

        /**
         * 其他
         */
        public static int OTHER = 4;
    }

    /**
     * 错误来源
     */
    public static class SrcCode {
        /**
         * Source digit 1. Passed as srcCode to getErrCode it adds 10000 to the result.
         */
        public static int SRC_SDK = 1;

        /**
         * Source digit 2, adding 20000 when passed as srcCode.
         */
        public static int SRC_APP = 2;

        /**
         * Source digit 3, adding 30000 when passed as srcCode.
         */
        public static int SRC_IOT = 3;

        /**
         * Unlike the single-digit sources above, this value is in the thousands. Passed as srcCode
         * to getErrCode, it contributes 9000 * 10000 = 90000000.
         */
        public static int SRC_NETWORK_ERROR = 9000;
    }

    /**
     * 本地发生的错误
     */
    public static class LocalErrorCode {
        // 未登录
        public static int CODE_NOT_LOGIN = 1001;

        // 设备不存在
        public static int CODE_DEVICE_NOT_EXISTS = 1002;

        // 设备离线
        public static int CODE_DEVICE_OFFLINE = 1003;
    }

    /**
     * 云相关的一些错误码
     */
    public static class FamilyCode {
        // 家庭删除失败
        public static int DELETE_FAILED = 1215;
    }

    /**
     * Ap配网错误码
     */
    public static class ApConfigErroCode {
        //使能WiFi失败
        public static int CODE_ENABLE_WIFI_FAILED = 1101;
        //连接WiFi路由器安全方式，未知
        public static int CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED = 1102;
        //连接WiFi路由器密码错误
        public static int CODE_CONNECT_ROUTER_PWD_WRONG = 1103;
        //连接WiFi路由器超时
        public static int CODE_CONNECT_ROUTER_TIMEOUT = 1104;
        //连接WiFi路由器失败
        public static int CODE_CONNECT_ROUTER_FAILED = 1105;
        //连接WiFi商标密码错误
        public static int CODE_CONNECT_AP_PWD_WRONG = 1107;
        //连接WiFi商标超时
        public static int CODE_CONNECT_AP_TIMEOUT = 1108;
        //连接WiFi商标失败
        public static int CODE_CONNECT_AP_FAILED = 1109;
        //在连接WiFi商标下面搜索此设备失败
        public static int CODE_FIND_DEVICE_IN_AP_TIMEOUT = 1110;
        //连接设备异常
        public static int CODE_CONNECT_DEVICE_EXCEPTION = 1111;
        //连接设备失败
        public static int CODE_CONNECT_DEVICE_FAILED = 1112;
        //写模组ID是数据传输错误
        public static int CODE_WRITE_ID_PROTOCOL_ILLEGAL = 1113;
        //写模组IDScoket异常
        public static int CODE_WRITE_ID_SOCKET_EXCEPTION = 1114;
        //写模组ID超时
        public static int CODE_WRITE_ID_TIMEOUT = 1115;
        //写模组IDResultNULL
        public static int CODE_WRITE_ID_RESULT_ILLEGAL = 1116;
        //写模组ID失败
        public static int CODE_WRITE_ID_FAILED = 1117;
        //获取AT0状态是数据传输错误
        public static int CODE_GET_A0_PROTOCOL_ILLEGAL = 1118;
        //获取AT0状态Socket异常
        public static int CODE_GET_A0_SOCKET_EXCEPTION = 1119;
        //获取AT0状态超时
        public static int CODE_GET_A0_TIMEOUT = 1120;
        //获取AT0状态Nuull
        public static int CODE_GET_A0_RESULT_ILLEGAL = 1121;
        //获取AT0状态失败
        public static int CODE_GET_A0_FAILED = 1122;
        //写模组WiFi信息数据传输错误
        public static int CODE_WRITE_WIFI_INFO_PROTOCOL_ILLEGAL = 1123;
        //写模组WiFi信息Scoket异常
        public static int CODE_WRITE_WIFI_INFO_SOCKET_EXCEPTION = 1124;
        //写模组WiFi信息超时
        public static int CODE_WRITE_WIFI_INFO_TIMEOUT = 1125;
        //写模组WiFi信息Result Nuull
        public static int CODE_WRITE_WIFI_INFO_RESULT_ILLEGAL = 1126;
        //写模组WiFi信息失败
        public static int CODE_WRITE_WIFI_INFO_FAILED = 1127;
        //切换STA失败
        public static int CODE_SWITCH_STA_FAILED = 1128;
        //重新连接WiFi路由器密码错误
        public static int CODE_RECONNECT_ROUTER_PWD_WRONG = 1129;
        //重新连接WiFi路由器超时
        public static int CODE_RECONNECT_ROUTER_TIMEOUT = 1130;
        //重新连接WiFi路由器失败
        public static int CODE_RECONNECT_ROUTER_FAILED = 1131;
        //在连接WiFi路由器下面搜索此设备超时
        public static int CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT = 1133;
        //此设备不支持AP方式配网
        public static int CODE_FIND_DEVICE_IN_AP_NOT_SUPPORT = 4033;
    }

    /**
     * 开联配网错误码
     */
    public static class KLConfigErrorCode {
        //连接WiFi路由器安全方式，未知
        public static int CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED = 1141;
        //连接WiFi路由器密码错误
        public static int CODE_CONNECT_ROUTER_PWD_WRONG = 1142;
        //连接WiFi路由器超时
        public static int CODE_CONNECT_ROUTER_TIMEOUT = 1143;
        //连接WiFi路由器失败
        public static int CODE_CONNECT_ROUTER_FAILED = 1144;
        //发送开联配网组播包失败
        public static int CODE_SEND_MULTICAST_FAILED = 1145;
        //在连接WiFi路由器下面搜索此设备超时
        public static int CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT = 1146;
    }

    /**
     * 蓝牙配网错误码
     */
    public static class BLEConfigErrorCode {
        //连接设备失败
        public static int CODE_BLE_DISCONNECT = 1147;
        //设备私钥失败
        public static int CODE_BLE_PRIVATEKEY_FAILED = 1148;
        //下发公钥给设备失败
        public static int CODE_BLE_PUBLICKEY_FAILED = 1149;
        //下发WIFI账号密码给设备失败
        public static int CODE_BLE_SEND_WIFIINFO_FAILED = 1150;
        //在连接WAN下面搜索此设备超时
        public static int CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT = 1151;
        //设备查找WIFI失败
        public static int CODE_BLE_DEVICE_FIND_WIFI_FAILED = 1152;
        //设备连接WIFI失败
        public static int CODE_BLE_DEVICE_CONNECT_WIFI_FAILED = 1153;
        //设备解析域名失败
        public static int CODE_BLE_DEVICE_ANALY_DNS_FAILED = 1154;
        //设备连接中控TCP失败
        public static int CODE_BLE_DEVICE_TCP_FAILED = 1155;
        //设备连接中控SST失败
        public static int CODE_BLE_DEVICE_SST_FAILED = 1156;
        //设备连接中控SDK失败
        public static int CODE_BLE_DEVICE_SDK_FAILED = 1157;
        //设备连接中中控服务关闭
        public static int CODE_BLE_DEVICE_SERVICE_CLOSE = 1158;
        //不能向设备发送数据
        public static int CODE_BLE_DEVICE_SEND_DATA_FAILED = 1159;
        //设备连接超时
        public static int CODE_BLE__DEVICE_TASK_TIMEOUT = 1160;
        //设备Token错误
        public static int CODE_BLE_DEVICE_TOKEN_ERROR = 1162;
        //未知错误
        public static int CODE_BLE_DEVICE_UNKOWN_ERROR = 9999;
    }

    /**
     * 本地透传错误码
     */
    public static class TransportErrorCode {
        //数据协议不合法
        public static int CODE_PROTOCOL_ILLEGAL = 1181;
        //Socket Exception
        public static int CODE_SOCKET_EXCEPTION = 182;
        //超时
        public static int CODE_TIMEOUT = 183;
        //设备返回的数据不合法
        public static int CODE_RESULT_ILLEGAL = 1184;
        //发送数据失败
        public static int CODE_TRANSPORT_FAILED = 1185;
        //缺少缓存状态
        public static int CODE_NO_CACHE_STATE = 1186;
        //温控器状态编码失败
        public static int CODE_STATE_ENCODE_FAILED = 1187;
        //温控器状态解码失败
        public static int CODE_STATE_DECODE_FAILED = 1188;
        //温控器状态结果解码失败
        public static int CODE_STATE_RESULT_DECODE_FAILED = 1189;
    }

    /**
     * 局域网配网错误码
     */
    public static class LanConfigErrorCode {
        //在连接WiFi下面搜索此设备失败
        public static int CODE_FIND_DEVICE_IN_ROUTER_TIMEOUT = 1161;
        //连接设备异常
        public static int CODE_CONNECT_DEVICE_EXCEPTION = 1162;
        //连接设备失败
        public static int CODE_CONNECT_DEVICE_FAILED = 1163;
        //写模组ID是数据传输错误
        public static int CODE_WRITE_ID_PROTOCOL_ILLEGAL = 1164;
        //写模组IDScoket异常
        public static int CODE_WRITE_ID_SOCKET_EXCEPTION = 1165;
        //写模组ID超时
        public static int CODE_WRITE_ID_TIMEOUT = 1166;
        //写模组IDResultNULL
        public static int CODE_WRITE_ID_RESULT_ILLEGAL = 1167;
        //写模组ID失败
        public static int CODE_WRITE_ID_FAILED = 1168;
        //获取AT0状态是数据传输错误
        public static int CODE_GET_A0_PROTOCOL_ILLEGAL = 1169;
        //获取AT0状态Socket异常
        public static int CODE_GET_A0_SOCKET_EXCEPTION = 1170;
        //获取AT0状态超时
        public static int CODE_GET_A0_TIMEOUT = 1172;
        //获取AT0状态Nuull
        public static int CODE_GET_A0_RESULT_ILLEGAL = 1173;
        //获取AT0状态失败
        public static int CODE_GET_A0_FAILED = 1174;
    }

    /**
     * 默认的设备序列号
     */
    public static final String DEFAULT_SN = "00000000000000000000000000000001";

    /**
     * The business code fills the hundred-thousands place and the source the ten-thousands place;
     * errCode stays separable only while it is under 10000. Example: TRANSPORT 2, SRC_SDK 1 and
     * CODE_TIMEOUT 183 give 200000 + 10000 + 183 = 210183. No range check is made, so larger
     * inputs simply add into the higher places.
     */
    public static int getErrCode(int businessCode, int srcCode, int errCode) {
        return businessCode * 100000 + srcCode * 10000 + errCode;
    }
}
