package com.branoro.bugu.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

/**
 * Receives the pass-through messages of the cloud push channel; the message title carries the push
 * type (IOT, IOT_WITH_CONTENT, CSS, MUC...) by which PushMsgCenter picks the branch.
 */
public class AliPushReceiver extends MessageReceiver {

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        // The title alone selects the branch. The full message and the context are passed on so
        // the handler can read the rest.
        PushMsgCenter.getInstance().handlePassThroughMessage(message.getTitle(), message, context);
    }
}
