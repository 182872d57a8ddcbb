/*
 * Login page ViewModel. Typing goes through mobileChangeCommand and codeChangeCommand to
 * refreshBtnState. smsClick and codeImgClick go through VerifyCodeUtils with smsListener, whose
 * callbacks start the countdown, store the image-code token or flag a changed mobile. Mobile login
 * and both social logins (WeChat via RxBus, QQ via QQUiListener) end in loginSuccess, which saves
 * the login, finishes the page and opens the home. The counting flag and randomToken are shared
 * between these paths.
 */
package com.branoro.bugu.ui.login.quickLogin

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.binding.command.BindingConsumer
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.bus.RxSubscriptions
import com.branoro.baselib.entity.EventEntity
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.AppUtils
import com.branoro.baselib.utils.DeviceUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.baselib.utils.Utils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.SocialType
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.common.ThirdInfo
import com.branoro.bugu.entity.req.ConfirmMobileChangedReq
import com.branoro.bugu.entity.req.InsertLoginDeviceReq
import com.branoro.bugu.entity.req.MobileLoginReq
import com.branoro.bugu.entity.req.SmsReq
import com.branoro.bugu.entity.req.ThirdLoginReq
import com.branoro.bugu.entity.resp.LoginInfoResp
import com.branoro.bugu.entity.resp.SmsBase64Resp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.ReqIdUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.ui.common.verifyCode.VerifyCodeUtils
import com.branoro.bugu.utils.LoginHelper
import com.branoro.bugu.wxapi.WXEntryActivity
import com.branoro.iot.sdk.common.security.SecurityUtils
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Quick login: mobile + SMS code (type QUICK_LOGIN), or WeChat / QQ; a social account without a
 * mobile goes on to the bind-mobile page.
 */
class QuickLoginVM(application: Application, private val navigator: QuickLoginNavigator) :
        BaseViewModel(application) {

    /**
     * Set when the server asks for an image code, sent back with the next SMS request.
     */
    private var randomToken: String? = null

    /**
     * True while the SMS countdown runs, so typing cannot re-enable the button.
     */
    private var counting = false

    val mobile = MutableLiveData<String>()
    val code = MutableLiveData<String>()
    val imgCode = MutableLiveData<String>()
    /**
     * Filled by onLimit with the server's image code and shown while showImgCode is true.
     */
    val imgCodeData = MutableLiveData<String>()
    /**
     * Text of the SMS button, replaced by the countdown while it runs.
     */
    val smsBtn = MutableLiveData<String>().apply { value = application.getString(R.string.get_verify_code) }
    val showImgCode = MutableLiveData<Boolean>().apply { value = false }
    val loginBtnClickable = MutableLiveData<Boolean>().apply { value = false }
    val smsBtnClickable = MutableLiveData<Boolean>().apply { value = false }

    /**
     * View visibility values: a social icon shows only when its client is installed.
     */
    val showQQ = MutableLiveData<Int>().apply {
        value = if (LoginHelper.isQQClientAvailable()) View.VISIBLE else View.GONE
    }
    val showWechat = MutableLiveData<Int>().apply {
        value = if (BuguApplication.wxApi.isWXAppInstalled) View.VISIBLE else View.GONE
    }

    /**
     * True when the server says this mobile was changed elsewhere (code 1100).
     */
    val isModifyMobile = MutableLiveData<Boolean>()

    /**
     * One Tencent instance per ViewModel. QQUiListener sets its openId and access token, and the
     * QQ path reads them back for socialLogin.
     */
    private val mTencent: Tencent = Tencent.createInstance("YOUR_QQ_APP_ID", Utils.getContext())

    /**
     * The WeChat login result arrives from WXEntryActivity as EventEntity(300, ThirdInfo).
     */
    private val wxLoginDisposable: Disposable = RxBus.toObservable(EventEntity::class.java)
            .subscribe {
                // The subscription is made when the ViewModel is built, not in registerRxBus,
                // which only hands it to RxSubscriptions. Events with other codes or other data
                // are ignored.
                if (it.errorCode == 300 && it.data is ThirdInfo) {
                    socialLogin(it.data as ThirdInfo)
                }
            }

    /**
     * Shared by getSms and codeImgClick, so both react to the same outcomes.
     */
    private val smsListener = object : VerifyCodeUtils.VerifyCodeListener {
        override fun onSuccess() {
            startCountDown()
        }

        override fun onLimit(smsBase64Resp: SmsBase64Resp) {
            // Kept until a new limit replaces it; getSms sends it with imgCode on every later
            // request.
            randomToken = smsBase64Resp.randomToken
            imgCodeData.value = smsBase64Resp.imgCode
            showImgCode.value = true
        }

        override fun onFailed(t: Throwable) {
            ToastUtils.showShort(t.message)
        }

        override fun onMobileChanged() {
            isModifyMobile.value = true
        }
    }

    init {
        // Each new instance takes over the shared qqCallback, so QQ results reach the latest login
        // page. This block runs after mTencent is set, which the listener uses.
        qqCallback = QQUiListener()
    }

    override fun registerRxBus() {
        // Paired with removeRxBus, which takes the same disposable out again.
        RxSubscriptions.add(wxLoginDisposable)
    }

    override fun removeRxBus() {
        RxSubscriptions.remove(wxLoginDisposable)
    }

    val mobileChangeCommand = BindingCommand<String>(BindingConsumer {
        // Every edit of mobile or code recomputes both button states.
        refreshBtnState()
    })

    val codeChangeCommand = BindingCommand<String>(BindingConsumer {
        refreshBtnState()
    })

    val smsClick = BindingCommand<Any>(BindingAction {
        // The SMS request is sent only for a valid mobile. The countdown starts in
        // smsListener.onSuccess, not here.
        if (checkMobile()) {
            getSms()
        }
    })

    val codeImgClick = BindingCommand<Any>(BindingAction {
        VerifyCodeUtils.getCodeImg(this, smsListener)
    })

    val loginClick = BindingCommand<Any>(BindingAction {
        if (checkMobile()) {
            // The mobile is checked first; then an empty SMS code stops the login with a toast.
            if (TextUtils.isEmpty(code.value)) {
                ToastUtils.showShort("请输入短信验证码")
            } else {
                mobileLogin()
            }
        }
    })

    val wechatClick = BindingCommand<Any>(BindingAction {
        // Nothing happens when there is no current activity. The result comes back through the
        // RxBus subscription above.
        AppManager.currentActivity()?.let {
            WXEntryActivity.loginWeixin(it, BuguApplication.wxApi)
        }
    })

    val qqClick = BindingCommand<Any>(BindingAction {
        // Authorization uses the "all" scope, and its outcome arrives in qqCallback.
        mTencent.login(AppManager.currentActivity(), "all", qqCallback)
    })

    val serviceClick = BindingCommand<Any>(BindingAction {
        // Both links open the shared /common/html page with a url and a title. The agreement is a
        // remote page; the privacy text is a bundled asset.
        ARouter.getInstance().build("/common/html")
                .withString("htmlUrl", "http://files.example/app/userAgreement.html")
                .withString("htmlTitle", "服务协议")
                .navigation()
    })

    val privacyClick = BindingCommand<Any>(BindingAction {
        ARouter.getInstance().build("/common/html")
                .withString("htmlUrl", "file:///android_asset/web/lawPolicy.html")
                .withString("htmlTitle", "隐私条款")
                .navigation()
    })

    /**
     * Same check as the other login pages: an empty mobile or one not 11 long is refused.
     */
    private fun checkMobile(): Boolean {
        // isEmpty also covers null, so the !! is reached only with a value. "1381234567" (10
        // digits) is refused.
        if (TextUtils.isEmpty(mobile.value) || mobile.value!!.length != 11) {
            ToastUtils.showShort("请输入正确的手机号码")
            return false
        }
        return true
    }

    private fun refreshBtnState() {
        // A null mobile compares as null == 11, which is false. Example: with 11 digits, the
        // countdown running and a code typed, the SMS button is off and the login button is on.
        val mobileOk = mobile.value?.length == 11
        smsBtnClickable.value = mobileOk && !counting
        loginBtnClickable.value = mobileOk && !TextUtils.isEmpty(code.value)
    }

    private fun getSms() {
        // randomToken and imgCode stay null until onLimit has run. mobile is non-null here because
        // smsClick checked it.
        val smsReq = SmsReq(
                SmsReq.Data(DeviceUtils.getDeviceId(AppManager.currentActivity()), randomToken, imgCode.value),
                SmsReq.IotData(VerifyCodeType.QUICK_LOGIN.type, mobile.value!!, ReqIdUtils.getReqId())
        )
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(smsReq))
        VerifyCodeUtils.getVerifyCode(this, body, smsListener)
    }

    @SuppressLint("CheckResult")
    private fun startCountDown() {
        // interval fires at once, and take(61) emits 0..60, mapped to 60 down to 0. The button
        // therefore reads (60) first and (0) last before completion resets it.
        val time: Long = 60
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map { time - it }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    counting = true
                    smsBtnClickable.value = false
                    navigator.disableSmsBtn()
                }
                .subscribe(
                        { smsBtn.value = application.getString(R.string.regain) + "(" + it + ")" },
                        { ToastUtils.showShort(it.message) },
                        {
                            // counting is cleared before refreshBtnState, so the button comes back
                            // only if the mobile is still 11 characters long.
                            counting = false
                            smsBtn.value = application.getString(R.string.get_verify_code)
                            refreshBtnState()
                            navigator.enableSmsBtn()
                        }
                )
    }

    @SuppressLint("CheckResult")
    private fun mobileLogin() {
        val activity = AppManager.currentActivity()
        // mobile and code are non-null here because loginClick checked both before calling.
        val req = MobileLoginReq(
                MobileLoginReq.Data(
                        appVersion = AppUtils.getVersionName(activity),
                        deviceId = DeviceUtils.getDeviceId(activity),
                        deviceName = DeviceUtils.deviceType,
                        osVersion = DeviceUtils.osVersion
                ),
                MobileLoginReq.IotData(loginAccount = mobile.value!!, smsCode = code.value!!)
        )
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
        // The request runs on the io scheduler. showLoading is tied to subscription and posts its
        // value, so it works from any thread. ApiResponseFunc unwraps the response into the
        // LoginInfoResp that loginSuccess takes, and every error closes the dialog and shows its
        // message.
        RetrofitHelper.getAccountAPI()
                .mobileLogin(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loginSuccess(it) }, {
                    dismissLoading()
                    ToastUtils.showShort(it.message)
                })
    }

    /**
     * Logs in with a third-party account; an account without a mobile (65010 / 1105) is sent to
     * bind one.
     */
    @SuppressLint("CheckResult")
    private fun socialLogin(thirdInfo: ThirdInfo) {
        // The open id is AES-128 encrypted with the app key before it is sent; the other ThirdInfo
        // fields go as they are.
        val req = ThirdLoginReq(
                iotData = ThirdLoginReq.IotData(
                        openUid = SecurityUtils.encodeAES128WithAppKey(thirdInfo.openId, "APP_KEY_PLACEHOLDER")!!,
                        tAccessToken = thirdInfo.accessToken,
                        tNickname = thirdInfo.nickName,
                        sex = thirdInfo.sex,
                        src = thirdInfo.socialType.type
                )
        )
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
        // Unlike mobileLogin there is no ApiResponseFunc step, so the wrapper's code is checked
        // below.
        RetrofitHelper.getAccountAPI()
                .socialLogin(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer<LoginInfoResp>())
                .doOnSubscribe { showLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp: ResponseWrapper<LoginInfoResp> ->
                    val data = resp.data
                    when {
                        // No mobile is bound yet, so the dialog closes and the container page
                        // opens /login/mobile with the SOCIAL_BIND_MOBILE type and the ThirdInfo
                        // in its params.
                        resp.code == 65010 || resp.code == 1105 -> {
                            dismissLoading()
                            val params = Bundle()
                            params.putSerializable("verifyCodeType", VerifyCodeType.SOCIAL_BIND_MOBILE)
                            params.putSerializable("thirdInfo", thirdInfo)
                            ARouter.getInstance().build("/appbase/container")
                                    .withString("target", "/login/mobile")
                                    .withBundle("params", params)
                                    .navigation()
                        }
                        // Any other non-zero code, or success without data, shows the server's
                        // message.
                        resp.code != 0 || data == null -> {
                            dismissLoading()
                            ToastUtils.showShort(resp.msg)
                        }
                        else -> loginSuccess(data)
                    }
                }, {
                    dismissLoading()
                    ToastUtils.showShort(it.message)
                })
    }

    /**
     * Keeps the login (memory and SharedPreferences), records the device, then opens the home.
     */
    @SuppressLint("CheckResult")
    private fun loginSuccess(resp: LoginInfoResp) {
        // The login is kept in memory first. The SharedPreferences copy needs an activity and is
        // skipped without one.
        LoginInfo.copy(resp)
        AppManager.currentActivity()?.let { LoginHelper.saveLoginInfo(it, resp) }
        // The device record is sent without waiting, and its result and errors are ignored, so the
        // login goes on either way.
        val deviceBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(InsertLoginDeviceReq()))
        RetrofitHelper.getAccountAPI()
                .insertLoginDevice(deviceBody)
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        dismissLoading()
        ToastUtils.showShort("登录成功")
        activityFinish()
        ARouter.getInstance().build("/main/home").navigation()
    }

    /**
     * Tells the server the changed-mobile notice was seen; [callback] runs once it succeeded.
     */
    @SuppressLint("CheckResult")
    fun deleteModifyMobileRecord(callback: () -> Unit) {
        // A null mobile is sent as an empty string.
        val req = ConfirmMobileChangedReq(mobile = mobile.value ?: "")
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
        RetrofitHelper.getAccountAPI()
                .confirmMobileChanged(body, req.deviceId)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The flag is cleared before callback runs, so observers already see the
                    // notice gone.
                    isModifyMobile.value = false
                    callback()
                }, {
                    ToastUtils.showShort(it.message)
                })
    }

    /**
     * Works in two steps. The authorization response stores openid and token on mTencent, then the
     * user info request builds the ThirdInfo for socialLogin.
     */
    inner class QQUiListener : IUiListener {
        override fun onComplete(response: Any?) {
            if (response is JSONObject) {
                mTencent.setOpenId(response.getString("openid"))
                mTencent.setAccessToken(response.getString("access_token"), response.getString("expires_in"))
            }
            UserInfo(BuguApplication.instance(), mTencent.getQQToken()).getUserInfo(object : IUiListener {
                override fun onComplete(infoResponse: Any?) {
                    if (infoResponse is JSONObject) {
                        // Gender "男" maps to "M" and every other value maps to "F".
                        socialLogin(ThirdInfo(
                                mTencent.openId,
                                mTencent.accessToken,
                                SocialType.QQ,
                                infoResponse.getString("nickname"),
                                if (infoResponse.getString("gender") == "男") "M" else "F",
                                infoResponse.getString("figureurl_qq_2")
                        ))
                    }
                }

                override fun onCancel() {
                    ToastUtils.showShort("取消")
                }

                override fun onError(p0: UiError?) {
                    ToastUtils.showShort(p0?.errorMessage)
                }
            })
        }

        override fun onCancel() {
            ToastUtils.showShort("取消授权")
        }

        override fun onError(e: UiError?) {
            ToastUtils.showShort("错误" + e?.errorMessage)
        }
    }

    /**
     * Companion state is shared by all instances. Reading qqCallback before any QuickLoginVM is
     * built throws UninitializedPropertyAccessException.
     */
    companion object {
        /**
         * LoginActivity hands QQ's activity result to the latest instance's listener.
         */
        lateinit var qqCallback: QQUiListener
    }
}
