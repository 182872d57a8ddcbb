/*
 * Integer result codes shared across the app. Values are grouped by range rather than numbered in
 * order: 0–17 general and class/function outcomes, 20–23 protocol, 30–31 cursor, 40–42 network,
 * 50–56 device and channel, 60–73 account, 80–81 push, 90–94 exceptions, and 20000 upward for
 * database results. Every value is distinct, so a code identifies a single constant.
 */
package com.branoro.bugu.receiver;

public interface IResult {
    int RESULT_OKAY = 0;
    int RESULT_NG = 1;
    int RESULT_MIS = 2;
    /**
     * The only negative code.
     */
    int RESULT_INVALID = -1;
    int RESULT_PARAM_INVALID = 3;
    int RESULT_ASYNC_DELAY = 4;
    int RESULT_TIMEOUT = 5;
    int RESULT_RETRY_OVER = 6;
    int RESULT_REPEAT = 7;
    int RESULT_ALT = 8;
    int RESULT_END = 9;
    int RESULT_CLASS_INVALID = 10;
    int RESULT_CLASS_MISMATCH = 11;
    int RESULT_CLASS_EXCEPTION = 12;
    int RESULT_FUNCTION_INVALID = 15;
    int RESULT_FUNCTION_MISMATCH = 16;
    int RESULT_FUNCTION_EXCEPTION = 17;
    int RESULT_CURSOR_NULL = 30;
    int RESULT_CURSOR_INVALID = 31;
    int RESULT_PROTOCOL_DEV_PARCEL_FAIL = 20;
    int RESULT_PROTOCOL_DEV_PARSE_FAIL =21;
    int RESULT_PROTOCOL_NET_PARCEL_FAIL =22;
    int RESULT_PROTOCOL_NET_PARSE_FAIL =23;
    int RESULT_DEVICE_INVALID = 50;
    int RESULT_DEVICE_MISMATCH = 51;
    int RESULT_DEVICE_EXCEPTION = 52;
    int RESULT_DEVICE_BUSY = 53;
    /**
     * Here the invalid code (56) is above mismatch (55), the reverse of the class, function and
     * device groups.
     */
    int RESULT_CHANNEL_INVALID = 56;
    int RESULT_CHANNEL_MISMATCH = 55;
    int RESULT_NET_CONNECT_FAILED = 40;
    int RESULT_NET_RETURN_EXCEPTION = 42;
    int RESULT_LOGIN_SUCCESS = 60;
    int RESULT_LOGIN_FAILED = 61;
    int RESULT_REGIST_SUCCESS = 62;
    int RESULT_REGIST_FAILED = 63;
    int RESULT_ACOUNT_EXIT = 64;
    int RESULT_JD_ACOUNT_UNEXIT = 65;
    int RESULT_JD_ACOUNT_EXIT = 66;
    int RESULT_CREAT_GROUP_FAILED = 67;
    int RESULT_CREAT_GROUP_SUCCESS = 68;
    int RESULT_GET_HOME_INFO_SUCCESS = 69;
    int RESULT_GET_HOME_INFO_FAILED = 70;
    int RESULT_LOGIN_DIRECT = 73;
    int RESULT_PUSH_OKAY = 80;
    int RESULT_PUSH_TOKEN_FAIL = 81;
    int RESULT_EXCEPTION = 90;
    int RESULT_EXCEPTION_IO = 91;
    int RESULT_EXCEPTION_CLIENT_PROTOCOL = 92;
    int RESULT_EXCEPTION_PARSE = 93;
    int RESULT_EXCEPTION_TIMEOUT = 94;
    int RESULT_DB_BASE=20000;//相应返回结果从此编号开始定义
    int RESULT_DB_RECORD_REPEAT=20001; //记录重复
    int RESULT_DB_INSERT_GROUP_DEVICE_FAILED=20002; //insert group dev 失败;
    int RESULT_DB_INSERT_DEVICE_FAILED=20003; //insert dev 失败;
    int RESULT_DB_ACOUNT_EXIT=20004; //账号已经存在;
    int RESULT_DB_REGIST_FAILED=20005; //注册失败
    int RESULT_UPDATE_SUCCESS=20006; //更新数据库成功
    int RESULT_INSERT_TALBE_FAILED=20007; //插入表失败
    int RESULT_UPDATE_TABLE_FAILED=20008; //更新表失败
    int RESULT_ACOUNT_LOGIN_FAILED_ACOUNT_NOT_EXIST=20009; //账号未存在,登录失败
    int RESULT_PASSWORD_ERROR=20010; //密码错误
}
