/*
 * Routes push messages to one of three IHandleMsg handlers by a type tag: "CSS", "IOT" and its
 * variants, or "MUC". The handlers are stored through the setters and must be set before a message
 * of their type arrives, since dispatch calls them without a null check. Exact tags are matched
 * first. Any other tag starting with "IOT" or "CSS" falls back to that handler, and the rest are
 * ignored.
 */
package com.branoro.bugu.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class PushMsgCenter {
    private static final String TAG = PushMsgCenter.class.getName();
    private IHandleMsg iotCenter;
    private IHandleMsg cssCenter;
    private IHandleMsg mucCenter;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PushMsgCenter pushMsgCenter;

    public static PushMsgCenter getInstance() {
        if (pushMsgCenter == null) {
            synchronized (PushMsgCenter.class) {
                if (pushMsgCenter == null) {
                    pushMsgCenter = new PushMsgCenter();
                }
            }
        }
        return pushMsgCenter;
    }

    public void setCssCenter(IHandleMsg center) {
        this.cssCenter = center;
    }

    public void setIotCenter(IHandleMsg iotCenter) {
        this.iotCenter = iotCenter;
    }

    public void setMucCenter(IHandleMsg mucCenter) {
        this.mucCenter = mucCenter;
    }

    private static final String IOT_WITH_CONTENT = "IOT_WITH_CONTENT";
    private static final String CSS = "CSS";
    private static final String MUC = "MUC";
    private static final String IOT = "IOT";
    private static final String IOT_NO_SHOW = "IOT-NO-SHOW";

    /**
     * pushType must be non-null, since switching on a null String throws. Clicks have no MUC
     * route, and "IOT-NO-SHOW" or "IOT_WITH_CONTENT" reach iotCenter through the prefix test in
     * default.
     */
    public void onMessageClick(String pushType, String pushMessage, Context context) {
        switch (pushType){
            case CSS:
                cssCenter.onMessageClick(context,pushMessage);
                break;
            case IOT:
                iotCenter.onMessageClick(context,pushMessage);
                break;
            default:
                if (pushType.startsWith(IOT)) {
                    iotCenter.onMessageClick(context, pushMessage);
                } else if (pushType.startsWith(CSS)) {
                    cssCenter.onMessageClick(context, pushMessage);
                }
                break;
        }
    }

    public void handlePassThroughMessage(String pushType, Object pushMessage, Context context) {

        // Empty or null types are dropped here before the switch, which would throw on null.
        if (TextUtils.isEmpty(pushType)) {
            return;
        }
        switch (pushType){
            case CSS:
                Log.d(TAG, "CSS PushMessage received");
                cssCenter.handlePassThroughMessage(context, pushMessage);
                break;
            case IOT:
            case IOT_NO_SHOW:
                Log.d(TAG, "IOT PushMessage received");
                iotCenter.handlePassThroughMessage(context, pushMessage);
                break;
            // Only this tag uses the with-content handler method; the other iotCenter tags use the
            // plain one.
            case IOT_WITH_CONTENT:
                Log.d(TAG, "IOT PushMessage received");
                iotCenter.handlePassThroughMessageWithContent(context, pushMessage);
                break;
            case MUC:
                Log.d(TAG, "MUC PushMessage received");
                mucCenter.handlePassThroughMessage(context, pushMessage);
                break;
            default:
                // Prefix fallback: e.g. "IOT_X" goes to iotCenter and "CSSX" to cssCenter; a tag
                // matching neither is silently ignored.
                if (pushType.startsWith(IOT)) {
                    Log.d(TAG, "IOT PushMessage received");
                    iotCenter.handlePassThroughMessage(context, pushMessage);
                } else if (pushType.startsWith(CSS)) {
                    Log.d(TAG, "CSS PushMessage received");
                    cssCenter.handlePassThroughMessage(context, pushMessage);
                }
                break;
        }

    }
}
