/*
 * Turns IoT push messages into in-app reactions for a logged-in user. Incoming pass-through
 * messages are reduced to a message ID and an extras string, which ModelPushManager parses. The
 * resulting push type and bundle then go through a switch that shows dialogs on the current
 * activity, posts RxBus events, or refreshes home and device data. Most dialogs appear only when
 * this app's package owns the top task and AppManager has a current activity. A notification click
 * opens the message center, polling every 500 ms until the main activity shows up in the running
 * tasks.
 */
package com.branoro.bugu.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.branoro.appbase.utils.dialog.MyDialogUtils;
import com.branoro.baselib.bus.RxBus;
import com.branoro.baselib.utils.AppManager;
import com.branoro.baselib.utils.GsonUtils;
import com.branoro.bugu.R;
import com.branoro.bugu.entity.common.LoginInfo;
import com.branoro.bugu.entity.event.DeviceStatusEvent;
import com.branoro.bugu.entity.event.HomeEvent;
import com.branoro.bugu.entity.resp.MsgResp;
import com.branoro.bugu.utils.HomeHelper;
import com.branoro.bugu.utils.PushHelper;
import com.taobao.accs.ACCSManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物联网消息分支
 */
public class IotMsgBranch implements IHandleMsg {
    private static final String TAG = "aliPush";

    @Override
    public void handlePassThroughMessageWithContent(Context context, Object pushMsg) {
        // Every entry point overwrites the static ACCSManager.mContext with the latest context.
        // The foreground checks in processMsgInMainThread read it back, so it must be set before
        // processing starts.
        ACCSManager.mContext = context;

        String userId = LoginInfo.INSTANCE.getUid();

        // Messages that arrive while no user is logged in are dropped.
        if (userId == null) {
            return;
        }

        // Only CPushMessage payloads are handled and any other object is ignored. Here the content
        // already is the extras string, so no server lookup is made, unlike in
        // handlePassThroughMessage.
        if (pushMsg instanceof CPushMessage) {
            CPushMessage cPushMessage = (CPushMessage) pushMsg;
            String messageId = cPushMessage.getMessageId();
            String extras = cPushMessage.getContent();

            if (extras != null) {
                // Parsing runs on the AsyncTask thread pool, not the calling thread, and null
                // content is skipped.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> processPushMsg(messageId, extras, context));
            }
        }
    }

    @Override
    public void handlePassThroughMessage(Context context, Object pushMsg) {
        ACCSManager.mContext = context;

        String userId = LoginInfo.INSTANCE.getUid();

        if (userId == null) {
            return;
        }

        // Only a pushId is taken from the push, and the full message is fetched by PushHelper
        // before processing. A CPushMessage carries the ID inside its JSON content, while a
        // HashMap holds it directly under "pushId".
        String pushId = null;
        if (pushMsg instanceof CPushMessage) {
            CPushMessage cPushMessage = (CPushMessage) pushMsg;
            @SuppressWarnings("unused") String messageId = cPushMessage.getMessageId();
            String messageContent = cPushMessage.getContent();
            try {
                pushId = (String) new JSONObject(messageContent).get("pushId");
            } catch (JSONException e) {
                // If the JSON is invalid or has no "pushId" key, the exception is printed, pushId
                // stays null and the lookup below still runs with it.
                e.printStackTrace();
            }
        } else if (pushMsg instanceof HashMap) {
            pushId = ((HashMap) pushMsg).get("pushId").toString();
        }

        // On a successful lookup, the fetched message's own ID and body extras are the input to
        // processPushMsg.
        PushHelper.INSTANCE.getMessageById(pushId,
                msg -> processPushMsg(msg.getMessageId(), msg.getMessageBody().getExtras(), context));
    }

    /**
     * The ModelPushManager singleton parses the message. Its callback supplies the resolved push
     * type, a bundle of parsed fields and the extras, which are passed on with the original
     * message ID.
     */
    private void processPushMsg(String messageId, String msg, Context context) {
        ModelPushManager.getInstance().processPushMsg(context, messageId, msg, new PushCallBack() {
            @SuppressLint("CheckResult")
            @Override
            public void push(String currentPushType, Bundle bundle, String currentExtras) {
                processMsgInMainThread(context, messageId, currentPushType, bundle, currentExtras);
            }
        });
    }

    /**
     * Dispatches a parsed push by its type string after adding the type and message ID to the
     * bundle. Missing string keys read as null and statusCode defaults to 0. The foreground checks
     * use ACCSManager.mContext rather than the context parameter, while the dialog colors come
     * from the parameter.
     */
    private void processMsgInMainThread(Context context,
                                        String messageId,
                                        String currentPushType,
                                        Bundle bundle,
                                        String currentExtras) {
        int code = bundle.getInt("statusCode", 0);
        String msg = bundle.getString("mMsg");
        String tips = bundle.getString("tips");
        String familyID = bundle.getString("homegroupId");
        String oldFamilyID = bundle.getString("oldFamilyId");
        String newFamilyID = bundle.getString("newFamilyId");
        String serviceAccount = bundle.getString("loginAccount");
        Log.i(TAG, "pushType ： " + currentPushType + " ，" + " onPush....:" + currentExtras);
        bundle.putString("pushType", currentPushType);
        bundle.putString("messageId", messageId);
        switch (currentPushType) {
            // Fault pushes fetch the message again by ID so it can go to the detail screen, then
            // parse currentExtras into ExtrasBean to pick the dialog.
            case "meiju/fault/push":
                if (!isApplicationNotForeground(ACCSManager.mContext)
                        && AppManager.INSTANCE.currentActivity() != null) {
                    PushHelper.INSTANCE.getMessageById(messageId,msg1 ->
                            {
                                if (msg1.getMessageBody() != null) {
                                    GsonUtils.INSTANCE.fromJson(currentExtras,
                                            MsgResp.Message.MessageBodyBean.ExtrasBean.class,
                                            extrasBean ->
                                            {
                                                // A msgLevel of "0" shows an ignore/view dialog
                                                // whose positive action opens the container route on
                                                // "/mine/msg/deviceType", passing the fetched
                                                // message as "message" in the "params" bundle. Any
                                                // other level, or a missing one, shows a single
                                                // acknowledge button. An empty title or tips becomes
                                                // "".
                                                if (extrasBean.getMsgLevel() != null && extrasBean.getMsgLevel().equals("0")) {
                                                    new MyDialogUtils
                                                            .Builder(Objects.requireNonNull(AppManager.INSTANCE.currentActivity()))
                                                            .title(TextUtils.isEmpty(extrasBean.getTitle()) ? "" : extrasBean.getTitle())
                                                            .content(TextUtils.isEmpty(extrasBean.getTips()) ? "" : extrasBean.getTips())
                                                            .autoDismiss(true)
                                                            .negativeText("忽略")
                                                            .positiveText("查看详情")
                                                            .positiveTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                                                            .onPositive(dialog ->
                                                            {
                                                                Bundle bundle1 = new Bundle();
                                                                bundle1.putSerializable("message", msg1);
                                                                ARouter.getInstance()
                                                                        .build("/appbase/container")
                                                                        .withString("target", "/mine/msg/deviceType")
                                                                        .withBundle("params", bundle1)
                                                                        .navigation();
                                                            })
                                                            .buildDialog()
                                                            .showBasicDialog(false)
                                                            .show();
                                                }
                                                else {
                                                    new MyDialogUtils
                                                            .Builder(Objects.requireNonNull(AppManager.INSTANCE.currentActivity()))
                                                            .title(TextUtils.isEmpty(extrasBean.getTitle()) ? "" : extrasBean.getTitle())
                                                            .content(TextUtils.isEmpty(extrasBean.getTips()) ? "" : extrasBean.getTips())
                                                            .autoDismiss(true)
                                                            .positiveText("知道了")
                                                            .positiveTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                                                            .buildDialog()
                                                            .showBasicDialog(true)
                                                            .show();
                                                }
                                            });
                                    }
                            });
                }
                break;
            case "user/batchpush":
                isApplicationNotForeground(context);
                break;

            case "homegroup/delete":
                // Family deletion shows a notice, and confirming it posts HomeEvent(true) on
                // RxBus.
                if (!isApplicationNotForeground(ACCSManager.mContext)
                        && AppManager.INSTANCE.currentActivity() != null) {
                    new MyDialogUtils
                            .Builder(Objects.requireNonNull(AppManager.INSTANCE.currentActivity()))
                            .autoDismiss(true)
                            .title("系统提醒")
                            .content(TextUtils.isEmpty(tips) ? "" : tips)
                            .positiveText("知道了")
                            .positiveTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .onPositive((dialog -> RxBus.INSTANCE.post(new HomeEvent(true))))
                            .buildDialog()
                            .showBasicDialog(true)
                            .show();
                }
                break;

            case "homegroup/member/add/send":
                // A family invitation, answered through responseInvite with the homegroupId value:
                // accept sends "1" and reject sends "0".
                if (!isApplicationNotForeground(ACCSManager.mContext)
                        && AppManager.INSTANCE.currentActivity() != null) {
                    new MyDialogUtils.Builder(Objects.requireNonNull(AppManager.INSTANCE.currentActivity()))
                            .autoDismiss(true)
                            .title("系统提醒")
                            .content(TextUtils.isEmpty(tips) ? "" : tips)
                            .positiveText("接受")
                            .positiveTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .negativeText("拒绝")
                            .onPositive((dialog -> responseInvite(familyID, messageId, "1")))
                            .onNegative((dialog -> responseInvite(familyID, messageId, "0")))
                            .buildDialog()
                            .showBasicDialog(false)
                            .show();
                }
                break;

            // Online and offline post a DeviceStatusEvent with their own code and then reload the
            // home list.
            case "appliance/online/status/on":
                // The applianceId is re-keyed as "deviceId" in a fresh bundle for the online
                // DeviceStatusEvent, and the home list is then reloaded.
                String deviceId = bundle.getString("applianceId");
                Bundle bundle1 = new Bundle();
                bundle1.putString("deviceId", deviceId);
                RxBus.INSTANCE.post(new DeviceStatusEvent(PushConstant.APPLIANCE_STATUS_CHANGE_TO_ONLINE, bundle1));
                HomeHelper.INSTANCE.getHomeList(null);
                break;

            /**
             * 设备掉线
             */
            case "appliance/online/status/off":
                String deviceIdOff = bundle.getString("applianceId");
                Bundle bundle2 = new Bundle();
                bundle2.putString("deviceId", deviceIdOff);
                RxBus.INSTANCE.post(new DeviceStatusEvent(PushConstant.APPLIANCE_STATUS_CHANGE_TO_OFFLINE, bundle2));
                HomeHelper.INSTANCE.getHomeList(null);
                break;

            /**
             * 用户同意该升级包
             */
            case "appliance/pack/update/request":

            case "appliance/pack/update/request/transparent":

            /**
             * 用户升级完毕，云端确定
             */
            case "appliance/pack/update/feedback":

            case "deviceType/update/request":


            case "deviceType/update/feedback":

            case "gas/alarm/push":

            case "mcloudbox/msg/push":

            case "scene/result/push":

            {
                // The update, alarm, box and scene types all fall into this block, which logs the
                // foreground state with the bundle and computes a local playVoice.
                boolean isInForeground = !isApplicationNotForeground(ACCSManager.mContext);
                Log.i("aaaafewafewf", isInForeground + "：" + bundle);
                boolean playVoice = !isInForeground;

                // The non-short-circuit & keeps playVoice true only when the app is in the
                // background and the type is absent from notifyByMpushMsgType. For example, a
                // background "gas/alarm/push" that is not in that set gives true, while a listed
                // type or a foreground app gives false.
                playVoice = playVoice & (!ModelPushManager.notifyByMpushMsgType.contains(currentPushType));
            }
            break;

            case "homegroup/member/add/response":
            case "homegroup/member/delete": {
                // The acknowledge dialog appears only in the foreground. With no break, control
                // then falls through to the cases below, so both types also reload the home list
                // whether or not the dialog was shown.
                if (!isApplicationNotForeground(ACCSManager.mContext)
                        && AppManager.INSTANCE.currentActivity() != null) {
                    new MyDialogUtils
                            .Builder(Objects.requireNonNull(AppManager.INSTANCE.currentActivity()))
                            .autoDismiss(true)
                            .title("系统提醒")
                            .content(TextUtils.isEmpty(tips) ? "" : tips)
                            .positiveText("知道了")
                            .positiveTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .buildDialog()
                            .showBasicDialog(true)
                            .show();
                }
            }
            case "homegroup/member/join/response":

            case "appliance/add":

            case "appliance/delete":

            case "appliance/active":
                // Membership and appliance changes only refresh the home list.
                HomeHelper.INSTANCE.getHomeList(null);
                break;

            case "appliance/status/report":
                // Status reports are handled only in the foreground. The applianceId from the raw
                // extras JSON goes to getDeviceStatus, and extras without that key or with invalid
                // JSON lead to nothing beyond a printed exception.
                if (!isApplicationNotForeground(ACCSManager.mContext)) {
                    try {
                        JSONObject json = new JSONObject(currentExtras);
                        if (json.has("applianceId")) {
                            HomeHelper.INSTANCE.getDeviceStatus(null, json.optString("applianceId"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "icebox/fault/repair":
            case "icebox/fault/remaid":
            case "appliance/zero_config/scan/report":
            case "appliance/zero_config/authorize/report":
            case "appliance/zero-config/scan/report":
            case "appliance/zero-config/authorize/report":
            // The listed fault and zero-config types, like any unknown type, are accepted without
            // any action.
            default:
                break;
        }
    }

    /**
     * Sends the invitation answer. Only when the result is true is the push message marked with
     * the same answer via setMessageStatus. The null return satisfies the callback's return type.
     */
    private void responseInvite(String familyID, String messageId, String isAgree) {
        PushHelper.INSTANCE.responseInvite(familyID, isAgree, aBoolean -> {
            if (aBoolean) {
                PushHelper.INSTANCE.setMessageStatus(messageId, isAgree, null);
            }
            return null;
        });
    }

    /**
     * Holds the polling subscription started by handleMessageClick while the main activity is not
     * running. Null or disposed means no poll is active.
     */
    private Disposable mGoMsgCenterDisposable;

    /**
     * Push通知打开动作
     *
     * @param context
     * @param msg
     */
    @Override
    public void onMessageClick(Context context, String msg) {
        ACCSManager.mContext = context;

        String userId = LoginInfo.INSTANCE.getUid();

        if (userId == null) {
            return;
        }

        this.handleMessageClick(context);
    }

    private void handleMessageClick(Context context) {
        // Each call searches the running tasks for MainActivity by class name. Once it is found,
        // any poll is disposed and the message center opens. Otherwise a 500 ms interval starts
        // only if none is active, and each tick calls this method again, so repeated clicks share
        // one poll and the first tick that finds the activity stops it.
        boolean isAppAlive = isMainActivityAlive(context, "com.branoro.bugu.ui.main.MainActivity");
        if (isAppAlive) {
            if (mGoMsgCenterDisposable != null) {
                mGoMsgCenterDisposable.dispose();
            }
            goToMessageCenter(context);
        } else {
            // retry until the main activity is running
            if (mGoMsgCenterDisposable == null || mGoMsgCenterDisposable.isDisposed()) {
                mGoMsgCenterDisposable = Observable
                        .interval(500, TimeUnit.MILLISECONDS)
                        .subscribe(aLong -> IotMsgBranch.this.handleMessageClick(context));
            }
        }
    }

    private void goToMessageCenter(Context context) {
        try {
            // Opens the container route on the message list with CLEAR_TOP plus NEW_TASK. NEW_TASK
            // is set because navigation() is given no activity context. If no activity is found,
            // the exception is caught and printed.
            ARouter.getInstance()
                    .build("/appbase/container")
                    .withString("target", "/mine/msg/list")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Is main activity alive boolean.
     *
     * @param context           the context
     * @param mainActivityClass the main activity class
     * @return the boolean
     */
    public static boolean isMainActivityAlive(Context context, String mainActivityClass) {
        // Scans up to 100 running tasks and returns true for the first whose top or base activity
        // class equals mainActivityClass. It returns false when nothing matches or no
        // ActivityManager is available. On newer Android versions getRunningTasks may list only
        // the caller's own tasks.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getClassName().equals(mainActivityClass) || info.baseActivity.getClassName().equals(mainActivityClass)) {
                    Log.i(TAG, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断程序是否不在前台运行
     *
     * @return the boolean
     */
    @SuppressWarnings("deprecation")
    public static boolean isApplicationNotForeground(Context context) {
        // Looks only at the most recent task and returns true when its top activity belongs to
        // another package. With no ActivityManager or an empty task list it returns false, so
        // callers then treat the app as being in the foreground.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                return !topActivity.getPackageName().equals(context.getPackageName());
            }
        }
        return false;
    }
}
