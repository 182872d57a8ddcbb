/*
 * Wraps the app's push binding and message-centre requests in one singleton. Each call turns a
 * request entity into a JSON RequestBody with Gson, sends it through RetrofitHelper on the io
 * scheduler, and unwraps the reply with ApiResponseFunc, or PushResponseFunc for the push bind.
 * Most results come back on the Android main thread through a callback, but getUnReadMsg hands its
 * Observable to the caller. aliDeviceId is shared state and must be set before pushBind, or the
 * message-service binding is skipped. The authorization value built in init is sent only with that
 * binding.
 */
package com.branoro.bugu.utils

import android.annotation.SuppressLint
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.entity.callback.MessageCallback
import com.branoro.bugu.entity.callback.MessageSimpleCallback
import com.branoro.bugu.entity.req.GetMessageByIdReq
import com.branoro.bugu.entity.req.MessageIdsReq
import com.branoro.bugu.entity.req.MessageTypeListReq
import com.branoro.bugu.entity.req.PushBindIoTReq
import com.branoro.bugu.entity.req.PushBindReq
import com.branoro.bugu.entity.req.ResponseInviteReq
import com.branoro.bugu.entity.resp.MsgStatusResp
import com.branoro.bugu.entity.resp.MsgUnreadCountResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.auxiliary.PushResponseFunc
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

object PushHelper {

    /**
     * Default token for pushBind and the cur_token of the message-service binding; while null,
     * bindMuc sends nothing.
     */
    var aliDeviceId: String? = null
    /**
     * Computed once in init from appKey and masterscrect, and used only as the header of the
     * pushBind request.
     */
    var authorization: String = ""
    const val TAG = "PushHelper"
    /**
     * The private setters mean these values can change only inside this object, so authorization
     * stays in step with them after init.
     */
    var appKey: String = "YOUR_APP_KEY"
        private set
    var masterscrect: String = "YOUR_MASTER_SECRET"
        private set
    var model: String = "ALIYUN"
        private set

    init {
        appKey = "YOUR_APP_KEY"
        masterscrect = "YOUR_MASTER_SECRET"
        model = "ALIYUN"
        appKey = "YOUR_APP_KEY"
        masterscrect = "YOUR_MASTER_SECRET"
        // Basic 认证：Base64(appKey:masterscrect)，不换行
        authorization = "Basic " + String(Base64.encode((appKey + ":" + masterscrect).toByteArray(), Base64.NO_WRAP))
        model = "ALIYUN"
    }

    /**
     * 绑定推送
     */
    fun pushBind(token: String? = aliDeviceId, uid: String?) {
        // The two bindings are separate async requests, so neither waits for the other and their
        // results can arrive in either order.
        bindMuc(token, uid)
        //同时绑定iot服务
        bindIoT(token)
    }

    //绑定iot推送服务
    private fun bindIoT(token: String?) {
        // A null token skips the IoT binding silently; a successful reply is ignored.
        token?.let {
            val pushBindIoTReq = PushBindIoTReq(pushToken = it)
            val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(pushBindIoTReq))
            RetrofitHelper.homeAndDeviceAPI.pushBindIoT(body)
                    .subscribeOn(Schedulers.io())
                    .map(ApiResponseFunc())
                    .subscribe({
                    }, { throwable ->
                        throwable.message?.let { Log.i(TAG, it) }
                    }, {})
        }
    }

    //集团推送绑定
    private fun bindMuc(token: String?, alias: String?) {
        // Returns before building any request while aliDeviceId is null, even when a token was
        // passed.
        val deviceId = aliDeviceId ?: return
        // With pushBind's default argument, cur_token and token both carry aliDeviceId.
        val androidBean = PushBindReq.AndroidBean(model = model, cur_token = deviceId, token = token)
        val pushBindReq = PushBindReq(alias = alias, android = androidBean)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(pushBindReq))
        RetrofitHelper.messageAPI.pushBind(authorization,body  )
                .subscribeOn(Schedulers.io())
                .map(PushResponseFunc())
                .subscribe({
                    // Whatever PushResponseFunc yields is logged as the message text.
                    Log.i(TAG, it)
                }, { throwable ->
                    throwable.message?.let { Log.i(TAG, it) }
                }, {})
    }

    /**
     * 获取未读消息数
     */
    fun getUnReadMsg(): Observable<List<MsgUnreadCountResp>> {
        // Reads HomeHelper.homegroupId at call time, so counts follow the currently selected home.
        val deviceMessageListReq = MessageTypeListReq(HomeHelper.homegroupId)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(deviceMessageListReq))
        // Unlike the other calls, this one also passes through TokenHelper.handleApiToken before
        // unwrapping. The request runs only once the caller subscribes.
        return RetrofitHelper.messageAPI.getMessageTypeList(body)
                .subscribeOn(Schedulers.io())
                .compose(TokenHelper.handleApiToken(null))
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 通过消息获取具体消息内容
     */
    @SuppressLint("CheckResult")
    fun getMessageById(messageId: String, callback: MessageCallback) {
        val getMessageByIdReq = GetMessageByIdReq(messageId)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(getMessageByIdReq))
        RetrofitHelper.messageAPI.getMessageById(body)
                .subscribeOn(Schedulers.io())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reached only on success; a failure is just logged and the callback is never
                    // told.
                    callback.msgCallback(it)
                }, { throwable ->
                    throwable.message?.let { Log.i(TAG, it) }
                }, {})
    }

    /**
     * 响应家庭邀请
     */
    fun responseInvite(homegroupId: String, accept: String = "0", callback: ((Success: Boolean) -> Unit)? = null) {
        // accept is a string flag, where "1" joins the home; the default "0" declines.
        val responseInviteReq = ResponseInviteReq(homegroupId = homegroupId, accept = accept)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(responseInviteReq))
        RetrofitHelper.homeAndDeviceAPI.responseInvite(body)
                .subscribeOn(Schedulers.io())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The callback fires before the home list refresh starts. The refresh runs
                    // only for an accepted invite.
                    callback?.invoke(true)
                    if (accept == "1") {
                        //同意加入，刷新家庭信息
                        HomeHelper.getHomeList(null)
                    }
                }, { throwable ->
                    callback?.invoke(false)
                    // The caller gets false first, then the error text appears as a short toast.
                    throwable.message?.let { ToastUtils.showShort(it) }
                }, {

                }).isDisposed
    }

    /**
     * 设置消息的状态
     */
    fun setMessageStatus(messageIds: String?, accept: String, callback: ((Success: Boolean) -> Unit)? = null) {
        // Only "1" maps to accept-invite; any other value, such as "0" or "", sends reject-invite.
        val action = if (accept == "1") "accept-invite" else "reject-invite"
        val statusresp = MsgStatusResp.Status(reject_reason = "", action = action, accept_member_name = "")
        // messageIds must be non-null, because the !! throws before any request is built.
        val setMessageStatusReq = MsgStatusResp(messageid = messageIds!!, status = statusresp)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(setMessageStatusReq))
        RetrofitHelper.messageAPI.setMessageStatus(body)
                .subscribeOn(Schedulers.io())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only success is reported; the error handler does nothing, so the callback
                    // gets no false.
                    callback?.invoke(true)
                }, {

                }, {

                }).isDisposed

    }

    /**
     * 设置消息已读
     */
    fun setMessageReaded(messageIds: String?, callback: MessageSimpleCallback? = null) {
        val messageReq = MessageIdsReq(messageIds = messageIds)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(messageReq))
        RetrofitHelper.messageAPI.setMessageReaded(body)
                .subscribeOn(Schedulers.io())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On error the failure is only logged, and the callback is not invoked.
                    callback?.msgCallback(true)
                }, { throwable ->
                    throwable.message?.let { Log.i(TAG, it) }
                }, {

                }).isDisposed
    }

    /**
     * 删除消息
     */
    fun deleteMessage(messageIds: String?, callback: MessageSimpleCallback? = null) {
        val messageReq = MessageIdsReq(messageIds = messageIds)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(messageReq))
        RetrofitHelper.messageAPI.deleteMessage(body)
                .subscribeOn(Schedulers.io())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // deleteMessage reports both outcomes: true here and false in the error
                    // handler below.
                    callback?.msgCallback(true)
                }, {
                    callback?.msgCallback(false)
                }, {

                }).isDisposed
    }
}
