/*
 * Compile-time constants for the secure transport layer: counter limits for encrypted UDP and TCP
 * message IDs, header, hash and cipher block lengths, control-command bytes, the protocol version
 * byte, a heartbeat timeout and device mode values. Nothing here holds state; every member is a
 * static final value read by other code, so changing one changes behaviour wherever it is used.
 */
package com.branoro.iot.sdk.local.secsmarts.utils;

public class SstSetting {

    public static  final int MAX_UDP_CNT=65530;//udp最大加密EDPID
    public static  final int MAX_TCP_CNT=65535;//最大加密TCPID，最大值 (65536 - 1)
    public static  final int SST_START_CNT=-1;//最小有效的TCPID 和 UDPID ,-1表示未协商过TCPID
    public static  final int CNT_RETATION_OFFSET=65500;//加密ID轮转的正负偏移值
    public static final int HEAD_LENGTH=8;//SST头部长度
    public static final int HASH_LENGTH=32;//hash长度
    public static final int SM3BLOCKSIZE=64;//sm3分组长度
    public static final int KAMSG_LENGTH=32;//网关心跳包大小
    public static final String BROADCAST_IP="255.255.255.255";//广播地址
    public static final int KA_RECVTIMEOUT=5000;//心跳接收超时时间
    //报文控制命令
    public static final byte TCP_DATA_CMD=3;
    public static final byte CIPHERSND_CMD=6;
    public static final byte RESPONSE_CMD=1;
    public static final byte PLAINSND_CMD=15;
    //协议版本号
    public static final byte VERSION=0x20;
    public static final int HAND_SHACK_RECV_BUF_LEN=128;
    public static final int DEVICE_STATUS_AP=0;//ap模式
    public static final int DEVICE_STATUS_STATION=1;//station模式
    public static final int UDPID_LENGTH=16;//udpid长度
    public static final int NO_USED_UDP_CNT=65535;//当前无用UDPID，用来和udpid相区分 (65536 - 1)
    public static final int SM4BLOCKSIZE=16;//sm4分组长度
    public static final int AES_BLOCK_LENGTH=16;//AES分组长度
    public static final Boolean SUPPORT_LEGACY = true;//支持老协议兼容
}
