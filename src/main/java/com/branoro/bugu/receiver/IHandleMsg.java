/*
 * Callbacks a push handler implements: pass-through messages, with or without content, and
 * notification clicks.
 */
package com.branoro.bugu.receiver;

import android.content.Context;

public interface IHandleMsg {


    void handlePassThroughMessage(Context context, Object msg);

    void handlePassThroughMessageWithContent(Context context, Object msg);

    void onMessageClick(Context context, String extData);
}
