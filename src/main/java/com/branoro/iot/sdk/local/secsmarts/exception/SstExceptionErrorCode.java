/*
 * Holds the int codes carried by SstException. Encrypt codes run 200–205 and decrypt codes 210–215
 * in the same order, so each decrypt code is its encrypt counterpart plus 10. The other groups
 * cover hashing, packet checks, device state, JSON and HTTP, and the key-agreement exchange. Each
 * value in the class is distinct.
 */
package com.branoro.iot.sdk.local.secsmarts.exception;

public class SstExceptionErrorCode {

//		算法库的错误

//		算法加密错误：如数据非法，
//		加密的错误码:200 以上
    public static final int ENCRYPT_INVALIDALGORITHMPARAMETER = 200;
    public static final int ENCRYPT_NOSUCHALGORITHM = 201;
    public static final int ENCRYPT_NOSUCHPADDING = 202;
    public static final int ENCRYPT_INVALIDKEY = 203;
    public static final int ENCRYPT_ILLEGALBLOCKSIZE = 204;
    public static final int ENCRYPT_BADPADDING = 205;

    //		解密错误：如数据非法
//		解密的错误码:210以上
    public static final int DECRYPT_INVALIDALGORITHMPARAMETER = 210;
    public static final int DECRYPT_NOSUCHALGORITHM = 211;
    public static final int DECRYPT_NOSUCHPADDING = 212;
    public static final int DECRYPT_INVALIDKEY = 213;
    public static final int DECRYPT_ILLEGALBLOCKSIZE = 214;
    public static final int DECRYPT_BADPADDING = 215;

    //		lkm错误
//		算法库计算hash有问题
    public static final int COMPUTHASH_FAIL = 22;
    public static final int UDP_MODEFIED = 331;
    public static final int TCP_MODEFIED = 332;
    public static final int TCP_REPLAYATTACK = 34;
    public static final int UDP_COUNTERROR = 35;
    /**
     * Thrown when a received packet is shorter than its layout needs, or when its decrypted body
     * is too long to fit next to the 32 hash bytes.
     */
    public static final int PACKAGE_LEN_ERROR = 500;

    /**
     * The key-agreement code throws this when the hash check on a decrypted reply fails.
     */
    public static final int DEVICE_INFO_NOT_FOUND = 115;

    public static final int SESSIONID_NULL = 22223;
    public static final int DEVICEID_NULL = 22224;

    /**
     * 设备处于错误状态
     */
    public static final int DEVICE_STATUS_ERROR = 400;
    /**
     * 设备不支持旧的方式。
     */
    public static final int DEVICE_UNSUPPORT_LEGACY_ERROR = 401;

//		KaData类错误
//		json解析错误
    public static final int JASON_ANALYZE_FAIL = 100;
    public static final int SEND_HTTPREQ_FAIL = 101;
    public static final int READ_PROPERTY_FAIL = 102;


//		下面是KA协议过程中的错误

//		KeyAgreement失败
    public static final int KEYAGREEMENT_FAIL = 11;
    public static final int DSOCKETINITIAL_FAIL = 112;
    /**
     * Used both for a socket receive timeout and for five seconds spent receiving only packets
     * from other hosts.
     */
    public static final int RECVTIMEOUT = 113;
    /**
     * Thrown when a reply body decodes to exactly "ERROR".
     */
    public static final int RECV_ERROR = 114;
    /**
     * Thrown when a reply from the device does not have 1 in byte 5.
     */
    public static final int RECVWRONGCMD = 110;
    public static final int RECVORSND_FAIL = 111;


}
