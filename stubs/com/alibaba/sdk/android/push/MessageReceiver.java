// Stand-in for Alibaba Cloud push's MessageReceiver (com.alibaba.sdk.android.push, not on Maven Central): the push channel
// delivers each pass-through message as a broadcast with ACTION and the extras below; the receiver hands it to onMessage.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        CPushMessage message = new CPushMessage();
        message.setMessageId(intent.getStringExtra("messageId"));
        message.setTitle(intent.getStringExtra("title"));
        message.setContent(intent.getStringExtra("content"));
        onMessage(context, message);
    }

    protected void onMessage(Context context, CPushMessage message) {
    }
}
