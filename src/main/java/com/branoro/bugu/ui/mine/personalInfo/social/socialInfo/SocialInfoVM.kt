/*
 * Shows and changes whether the signed-in account is linked to WeChat and QQ. When the view model
 * is created it loads the linked accounts once, caches them in socialList and sets the two
 * LiveData flags that the switches bind to. A switch toggle is reverted at once and passed to
 * checkedChang, which either asks the user to confirm an unlink or routes to the bind screen.
 * Confirming calls unbind, which finds the cached account for that type and sends an unbind
 * request. When the server answers, it clears the flag and the matching field on
 * LoginInfo.userInfo.
 */
package com.branoro.bugu.ui.mine.personalInfo.social.socialInfo

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.support.v7.app.AlertDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.binding.command.BindingConsumer
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.SocialType
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.req.SocialListReq
import com.branoro.bugu.entity.req.SocialUnbindReq
import com.branoro.bugu.entity.resp.ListResp
import com.branoro.bugu.entity.resp.SocialAccountResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.iot.sdk.common.security.SecurityUtils
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class SocialInfoVM(application: Application) : BaseViewModel(application) {
    /**
     * Both flags start false and become true only when the loaded list contains that type; the
     * switches read them as the bound state.
     */
    val isBindWechat = MutableLiveData<Boolean>().apply { value = false }
    val isBindQQ = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Filled only by getSocialList; unbind reads it through checkHasBind to get the account's
     * openUid.
     */
    private val socialList = arrayListOf<SocialAccountResp>()

    // The switch is put back to its previous state; the bound state only changes once binding or unbinding succeeds
    val wechatStatusChange: BindingCommand<Boolean> = BindingCommand(object : BindingConsumer<Boolean> {
        // it is the switch's new checked value and must not be null. Example: turning the WeChat
        // switch on gives it = true, so isBindWechat becomes false and checkedChang(false, WECHAT)
        // opens the bind screen.
        override fun call(it: Boolean?) {
            isBindWechat.value = !it!!
            checkedChang(isBindWechat.value, SocialType.WECHAT)
        }
    })

    val qqStatusChange: BindingCommand<Boolean> = BindingCommand(object : BindingConsumer<Boolean> {
        override fun call(it: Boolean?) {
            isBindQQ.value = !it!!
            checkedChang(isBindQQ.value, SocialType.QQ)
        }
    })

    /**
     * Runs once per view model, so the linked accounts are loaded a single time.
     */
    init {
        getSocialList()
    }

    @SuppressLint("CheckResult")
    private fun getSocialList() {
        val socialListReq = SocialListReq()
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(socialListReq))
        // Loading is shown on subscribe and hidden in either the error handler or the completion
        // handler.
        RetrofitHelper.getAccountAPI().socialList(body).subscribeOn(Schedulers.io())
                .doOnSubscribe(Consumer { showLoading() })
                .compose(RxUtils.exceptionTransformer())
                .compose(TokenHelper.handleApiToken<ListResp<SocialAccountResp>>(this))
                .map(ApiResponseFunc())
                .takeWhile { socialListResp -> socialListResp.list.isNotEmpty() }
                .map(Function<ListResp<SocialAccountResp>, List<SocialAccountResp>> { it.list })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { socialAccountResps ->
                    socialAccountResps
                            .forEach {
                                // The forEach runs on the main thread after observeOn, so the
                                // LiveData can be set through value.
                                socialList.add(it)
                                when (it.socialType) {
                                    SocialType.WECHAT -> {
                                        isBindWechat.value = true
                                    }
                                    SocialType.QQ -> {
                                        isBindQQ.value = true
                                    }
                                    else -> {}
                                }
                            }
                }, Consumer { throwable ->
                    dismissLoading()
                    // Errors that LoginInvalidUtils handles show no toast; any other error shows
                    // its message.
                    if (!LoginInvalidUtils.handleInvalid(throwable, this)) {
                        ToastUtils.showShort(throwable.message)
                    }
                }, Action { dismissLoading() })
    }

    /**
     * hasBind is the state before the toggle. True means the account is linked, so an unlink is
     * confirmed first; false means it is not linked, so binding starts.
     */
    private fun checkedChang(hasBind: Boolean?, type: SocialType) {
        // A null state returns without showing a dialog or navigating.
        if (hasBind == null) return
        if (hasBind) {
            val platformName = when(type){
                SocialType.WECHAT ->{getApplication<Application>().getString(R.string.wechat)}
                SocialType.QQ ->{getApplication<Application>().getString(R.string.qq)}
            }
            AppManager.currentActivity()?.let { activity ->
                MyDialogUtils.showBasicDialog(MyDialogUtils.Builder(activity)
                        .title(R.string.unbind)
                        .content("解绑"+platformName+"账号后将无法使用它登录布谷")
                        .positiveText(R.string.confirm_unbind)
                        .onPositive { dialog -> unbind(dialog, type) }
                        .buildDialog()).show()
            }
        } else {
            // The bind screen is opened through the container route, with the target path and the
            // social type in a bundle, using request code 100 on the current activity.
            val params = Bundle()
            params.putSerializable("socialType", type)
            ARouter.getInstance().build("/appbase/container")
                    .withString("target", "/personal/social/bind")
                    .withBundle("params", params)
                    .navigation(AppManager.currentActivity(), 100)
        }
    }

    /**
     * Called from the dialog's positive button. On error the dialog stays open; it is closed only
     * when the request completes.
     */
    internal fun unbind(dialog: AlertDialog, type: SocialType) {
        // A type missing from socialList shows a toast and sends no request.
        val info = checkHasBind(type)
        if (info != null) {
            // The stored openUid is AES-encrypted before it goes into the request, together with
            // the type's code.
            val openUid = SecurityUtils.encodeAES128WithAppKey(info.openUid, "IOT_SERVER_SECRET_PLACEHOLDER")
            val iotData = SocialUnbindReq.IotData(openUid = openUid!!, src = type.type)
            val socialUnbindReq = SocialUnbindReq(iotData = iotData)
            val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(socialUnbindReq))
            // Bound to the lifecycle provider, which must be set before this runs or the !!
            // throws.
            RetrofitHelper.getAccountAPI().socialUnbind(body)
                    .bindToLifecycle(lifecycleProvider!!)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(Consumer { showLoading() })
                    .compose(RxUtils.exceptionTransformer())
                    .compose(TokenHelper.handleApiToken<Any>(this))
                    .map(ApiResponseFunc<Any>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Any> {
                        // Clearing both the LiveData and the cached user info keeps the switch and
                        // LoginInfo in agreement after a successful unbind.
                        when (type) {
                            SocialType.WECHAT -> {
                                isBindWechat.value = false
                                LoginInfo.userInfo?._isWeixin = 0
                            }
                            SocialType.QQ -> {
                                isBindQQ.value = false
                                LoginInfo.userInfo?._isQq = 0
                            }
                        }
                    }, Consumer<Throwable> { throwable ->
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(throwable, this)) {
                            ToastUtils.showShort(throwable.message)
                        }
                    }, Action {
                        // Runs after the success handler, so the dialog closes and the toast
                        // appears only once the flags are already cleared.
                        dismissLoading()
                        dialog.dismiss()
                        ToastUtils.showShort("解绑成功")
                    })
        }
    }

    /**
     * Scans the cache in order and returns the first account of that type, so a duplicate type
     * later in the list is never used.
     */
    private fun checkHasBind(type: SocialType): SocialAccountResp? {
        socialList.forEach {
            if (it.socialType == type)
                return it
        }
        ToastUtils.showShort("你没有绑定该第三方账号")
        return null
    }


}
