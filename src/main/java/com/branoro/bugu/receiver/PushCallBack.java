package com.branoro.bugu.receiver;

import android.os.Bundle;

/**
 * Called synchronously from processPushMsg, with pushType exactly as received.
 */
public interface PushCallBack {
    
    /**
     * @param pushType 推送消息类型
     * @param bundle 解析后的消息数据
     * @param pushMsgContent 原始消息体
     */
    void push(String pushType, Bundle bundle, String pushMsgContent);
}
