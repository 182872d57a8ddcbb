/*
 * Handles account kick-off pushes for a logged-in user. A CPushMessage's content is parsed as
 * JSON, and if its "command" is "KICKOFF" while an activity is current, a dialog the user cannot
 * cancel is shown, and confirming it logs the user out. The content and click callbacks do
 * nothing.
 */
package com.branoro.bugu.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.branoro.appbase.utils.dialog.MyDialogUtils;
import com.branoro.baselib.utils.AppManager;
import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.utils.LoginHelper;
import com.taobao.accs.ACCSManager;

/**
 * mcu 消息体分支
 *
 */
public class McuMsgBranch implements IHandleMsg {
    private static final String TAG = "IotMsgBranch";

    @Override
    public void handlePassThroughMessage(Context context, Object pushMsg) {

        ACCSManager.mContext = context;

        String userId = LoginInfo.INSTANCE.getUid();

        if (userId == null) {
            return;
        }

        String extras = null;

        // Any payload that is not a CPushMessage leaves extras null, so no dialog follows.
        if (pushMsg instanceof CPushMessage) {
            CPushMessage cPushMessage = (CPushMessage) pushMsg;
            @SuppressWarnings("unused") String messageId = cPushMessage.getMessageId();
            extras = cPushMessage.getContent();
        }

        JSONObject jsonObject = null;

        if (extras != null) {
            // Malformed JSON leaves jsonObject null, so the message is not acted on.
            try {
                jsonObject = JSON.parseObject(extras);
            } catch (JSONException e) {
                Log.w(TAG, "extras is not valid JSON", e);
            }
        }

        // account kicked off: force logout
        if (AppManager.INSTANCE.currentActivity() != null && jsonObject != null
                && jsonObject.containsKey("command") &&
                "KICKOFF".equals(jsonObject.getString("command"))) {
            int type = 1;
            // A "reason" of "2" selects the account-changed title and text. A missing key or any
            // other value keeps type 1, the signed-in-elsewhere wording.
            if (jsonObject.containsKey("reason") && jsonObject.getString("reason").equals("2")) {
                type = 2;
            }


            // autoDismiss(false) and cancelable(false) keep the dialog open until the positive
            // button is pressed. Its handler logs out without a callback and then dismisses the
            // dialog itself.
            new MyDialogUtils.Builder(AppManager.INSTANCE.currentActivity())
                    .autoDismiss(false)
                    .cancelable(false)
                    .title(type == 2 ? "提示" : "账号已在其他设备上登录")
                    .content(type == 2 ? "该账号已在美居APP上修改，您已被强制下线。" : "该账号已在其他设备上登录，您已被强制下线。")
                    .positiveText("我知道了")
                    .onPositive((dialog -> {
                        LoginHelper.INSTANCE.logout(null);
                        dialog.dismiss();
                    }))
                    .buildDialog()
                    .showBasicDialog(true)
                    .show();
        }
    }

    /**
     * Content-carrying pushes produce no action in this branch.
     */
    @Override
    public void handlePassThroughMessageWithContent(Context context, Object pushMsg) {
    }

    @Override
    public void onMessageClick(Context context, String msg) {

    }
}
