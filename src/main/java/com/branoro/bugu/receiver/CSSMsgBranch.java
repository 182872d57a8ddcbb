/*
 * Handles pushed pass-through messages. It needs a logged-in user, takes the text content from a
 * CPushMessage, checks whether it parses as JSON and logs it. The other two callbacks do nothing.
 */
package com.branoro.bugu.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.branoro.bugu.entity.common.LoginInfo;
import com.taobao.accs.ACCSManager;

public class CSSMsgBranch implements IHandleMsg {
    private static final String TAG = "IotMsgBranch";

    @Override
    public void handlePassThroughMessage(Context context, Object msg) {
        ACCSManager.mContext = context;
        String mUserID = LoginInfo.INSTANCE.getUid();
        // Without a logged-in uid the message is dropped before its content is read.
        if (null == mUserID) return;

        String messageContent = null;
        // Any other message type leaves messageContent null, and "null" is then logged.
        if (msg instanceof CPushMessage) {

            CPushMessage pushMsg = (CPushMessage) msg;
            pushMsg.getMessageId();
            messageContent = pushMsg.getContent();
        }

        if (null != messageContent) {
            try {
                // The parsed object is discarded; invalid JSON is only warned about and the
                // content is still logged.
                JSON.parseObject(messageContent);
            } catch (JSONException e) {
                Log.w(TAG, "messageContent is not valid JSON", e);
            }
        }

        Log.d(TAG, "messageContent>>>:" + messageContent);
    }

    @Override
    public void handlePassThroughMessageWithContent(Context context, Object msg) {
    }

    @Override
    public void onMessageClick(Context context, String extData) {
    }
}
