package com.tutk.utils;

/**
 * 结果回调
 *
 */


public interface TK_Listener {
    /**
     * 成功
     */
    void success();

    /**
     * 失败
     *
     * @param error 错误码
     */
    void failure(int error);
}
