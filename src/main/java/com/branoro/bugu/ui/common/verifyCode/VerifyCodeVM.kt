package com.branoro.bugu.ui.common.verifyCode

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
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
import com.branoro.bugu.entity.req.InsertLoginDeviceReq
import com.branoro.bugu.entity.req.MobileRegisterReq
import com.branoro.bugu.entity.req.MobileVerifyReq
import com.branoro.bugu.entity.req.ModifyMobileReq
import com.branoro.bugu.entity.req.ModifyPwdReq
import com.branoro.bugu.entity.req.ResetPwdReq
import com.branoro.bugu.entity.req.SmsReq
import com.branoro.bugu.entity.req.ThirdBindReq
import com.branoro.bugu.entity.resp.SmsBase64Resp
import com.branoro.bugu.http.auxiliary.ApiException
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.ReqIdUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.utils.LoginHelper
import com.branoro.bugu.wxapi.WXEntryActivity
import com.branoro.iot.sdk.common.security.SecurityUtils
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * One instance serves a single scenario for its whole life, because verifyCodeType, socialType and
 * modifyMobileReq are fixed in the constructor and never reassigned.
 */
class VerifyCodeVM : BaseViewModel {

    /**
     * Chooses the scenario code sent with every SMS and verify request, whether onCreate sends a
     * code at once, the next button label, and the branch taken in verifySuccess.
     */
    private val verifyCodeType: VerifyCodeType
    /**
     * Null outside social flows; it becomes the src of SOCIAL_BIND_MOBILE code requests and picks
     * QQ or WeChat login in mobileBindSocial.
     */
    private val socialType: SocialType?
    private val modifyMobileReq: ModifyMobileReq?
    private var thirdBindReq: ThirdBindReq? = null
    /**
     * Stays null until onLimit stores the challenge token; from then on every getSms sends it
     * together with imgCode so the server can match the typed characters to the image it issued.
     */
    var randomToken: String? = null

    //Mobile
    val mobile = MutableLiveData<String>()

    //短信验证码
    val verifyCode = MutableLiveData<String>()

    //短信验证按钮文本
    val smsBtn = MutableLiveData<String>()

    //下一步按钮文本
    val nextBtn = MutableLiveData<String>()

    //图片验证码
    val imgCode = MutableLiveData<String>()

    /**
     * Image data from the most recent SmsBase64Resp, for the view to render.
     */
    val imgCodeData = MutableLiveData<String>()

    /**
     * Starts false and is only ever set to true, in onLimit; nothing here hides the image again.
     */
    val showImgCode = MutableLiveData<Boolean>()

    /**
     * Shared by getSms and refreshCodeImg, so a new SMS request and an image refresh end in the
     * same three outcomes.
     */
    private val codeImgListener: VerifyCodeUtils.VerifyCodeListener

    /**
     * Created in the constructor; QQUiListener stores the login's openId and access token on it
     * before querying the profile.
     */
    private var mTencent: Tencent

    /**
     * Subscribed as soon as the constructor runs; registerRxBus and removeRxBus only add it to or
     * remove it from RxSubscriptions.
     */
    private val wxLoginDisposable: Disposable

    /**
     * View-side callbacks used to lock and unlock the SMS button and to ask the user to confirm a
     * forced bind.
     */
    val navigator: VerifyCodeNavigator

    //事件绑定
    val smsClick: BindingCommand<Any>
    val codeImgClick: BindingCommand<Any>
    /**
     * Only checks that a code was typed; mobile.value is not checked and is force-unwrapped in
     * mobileVerify.
     */
    val nextClick: BindingCommand<Any>


    /**
     * newMobile, when not null, replaces the logged-in user's number; thirdBindReq may be null, in
     * which case mobileBindSocial builds one.
     */
    constructor(application: Application,
                navigator: VerifyCodeNavigator,
                verifyCodeType: VerifyCodeType,
                socialType: SocialType?,
                newMobile: String?,
                modifyMobileReq: ModifyMobileReq?,
                thirdBindReq: ThirdBindReq?
    ) : super(application) {
        this.navigator = navigator
        this.verifyCodeType = verifyCodeType
        this.socialType = socialType
        this.modifyMobileReq = modifyMobileReq
        this.thirdBindReq = thirdBindReq
        val userInfo = LoginInfo.userInfo
        // Null when no user is logged in, which would make the force-unwraps in getSms and
        // mobileVerify throw unless newMobile fills it.
        mobile.value = userInfo?.mobile
        smsBtn.value = application.getString(R.string.get_verify_code)
        nextBtn.value = application.getString(R.string.next)
        showImgCode.value = false
        codeImgListener = object : VerifyCodeUtils.VerifyCodeListener {
            // The server asked for an image challenge instead of sending the SMS; no countdown
            // starts on this path, so the user types imgCode and taps the SMS button again, and
            // that request carries randomToken.
            override fun onLimit(smsBase64Resp: SmsBase64Resp) {
                randomToken = smsBase64Resp.randomToken
                imgCodeData.value = smsBase64Resp.imgCode
                showImgCode.value = true
            }

            // The SMS went out, so the button is locked and counts down.
            override fun onSuccess() {
                startCountDown()
            }

            override fun onFailed(t: Throwable) {
                ToastUtils.showShort(t.message)
            }

        }
        // The companion field is overwritten by every new instance, so it always holds the
        // listener of the most recently created view model.
        qqCallback = QQUiListener()
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", Utils.getContext())
        // Receives every EventEntity posted on RxBus but reacts only to errorCode 300 carrying a
        // ThirdInfo; the WeChat branch of mobileBindSocial has no callback of its own, so this is
        // the only path that brings a WeChat result into bindSocial.
        wxLoginDisposable = RxBus.toObservable(EventEntity::class.java)
                .subscribe {
                    if (it.errorCode == 300 && it.data is ThirdInfo) {
                        bindSocial(it.data as ThirdInfo)
                    }
                }

        // Both binding scenarios show the bind label; every other type keeps the next label
        // already set above.
        when (this.verifyCodeType) {
            VerifyCodeType.MODIFY_MOBILE_NEW, VerifyCodeType.SOCIAL_BIND_MOBILE -> {
                nextBtn.value = application.getString(R.string.bind)
            }
            else -> {
                nextBtn.value = application.getString(R.string.next)
            }
        }
        // Applied after the defaults so a passed-in number always wins over the logged-in user's
        // mobile.
        if (newMobile != null) {
            mobile.value = newMobile
        }

        // 获取验证码
        smsClick = BindingCommand(object : BindingAction {
            override fun call() {
                getSms()
            }
        })
        // 图形验证码刷新
        codeImgClick = BindingCommand(object : BindingAction {
            override fun call() {
                refreshCodeImg()
            }
        })
        // 校验手机验证码
        nextClick = BindingCommand(object : BindingAction {
            override fun call() {
                if (TextUtils.isEmpty(verifyCode.value)) {
                    ToastUtils.showShort("请输入短信验证码")
                    return
                }
                mobileVerify()
            }
        })
    }


    /**
     * These four types send a code as soon as the screen is created; all other types only start
     * the countdown and send nothing from here, so the button stays locked for 60 seconds on
     * entry.
     */
    override fun onCreate() {
        super.onCreate()
        when (verifyCodeType) {
            VerifyCodeType.MODIFY_PASSWORD, VerifyCodeType.MODIFY_MOBILE_OLD,
            VerifyCodeType.MODIFY_MOBILE_NEW, VerifyCodeType.MOBILE_BIND_SOCIAL -> getSms()
            else -> startCountDown()
        }
    }

    /**
     * Adding the already-live subscription to RxSubscriptions lets the base class manage it
     * together with its other bus subscriptions.
     */
    override fun registerRxBus() {
        RxSubscriptions.add(wxLoginDisposable)
    }


    override fun removeRxBus() {
        RxSubscriptions.remove(wxLoginDisposable)
    }

    /**
     * Builds an SmsReq and hands it to VerifyCodeUtils; the outcome arrives later through
     * codeImgListener, not as a return value.
     */
    @SuppressLint("CheckResult")
    private fun getSms() {
        //获取短信验证码
        val src = when (verifyCodeType) {
            // src is 1 or 2 for the two mobile-change steps, the social type for
            // SOCIAL_BIND_MOBILE, and null for every other type.
            VerifyCodeType.MODIFY_MOBILE_OLD -> 1
            VerifyCodeType.MODIFY_MOBILE_NEW -> 2
            VerifyCodeType.SOCIAL_BIND_MOBILE -> socialType?.type
            else -> null
        }
        // randomToken and imgCode are null on a first request and are filled only after an image
        // challenge.
        val reqData = SmsReq.Data(DeviceUtils.getDeviceId(AppManager.currentActivity()), randomToken, imgCode.value)
        // openUid is sent only when a thirdBindReq was supplied; otherwise it is null.
        val openUid = thirdBindReq?.iotData?.openUid
        val iotData = SmsReq.IotData(verifyCodeType.type, mobile.value!!, ReqIdUtils.getReqId(), null, openUid, src)
        val smsReq = SmsReq(reqData, iotData)
        val smsBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(smsReq))
        VerifyCodeUtils.getVerifyCode(this, smsBody, codeImgListener)

    }


    /**
     * interval emits 0, 1, …, and take(61) stops after 61 items, which map turns into 60 down to
     * 0; the button reads regain(60) right away, because the first tick has no delay, and
     * regain(0) about 60 seconds later, then onComplete restores the label and unlocks the button.
     * doOnSubscribe locks it before the first tick.
     */
    @SuppressLint("CheckResult")
    private fun startCountDown() {
        val time: Long = 60
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map { aLong -> time - aLong }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { navigator.disableSmsBtn() }
                .subscribe(
                        { aLong -> smsBtn.setValue(application.getString(R.string.regain) + "(" + aLong + ")") },
                        { throwable -> ToastUtils.showShort(throwable.message) },
                        {
                            smsBtn.setValue(application.getString(R.string.get_verify_code))
                            navigator.enableSmsBtn()
                        }
                )
    }


    /**
     * 刷新图形验证码
     */
    private fun refreshCodeImg() {
        // The result reaches the same listener as getSms, so a new challenge replaces randomToken
        // and imgCodeData through onLimit.
        VerifyCodeUtils.getCodeImg(this, codeImgListener)
    }

    /**
     * Sends the typed code for checking; showLoading runs on subscribe and each terminal path
     * dismisses it before continuing.
     */
    @SuppressLint("CheckResult")
    private fun mobileVerify() {
        val reqIoTData = MobileVerifyReq.IotData(null, verifyCodeType.type, mobile.value!!, verifyCode.value!!, ReqIdUtils.getReqId())
        val reqData = MobileVerifyReq.Data()
        val req = MobileVerifyReq(reqData, reqIoTData)
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
        RetrofitHelper.getAccountAPI().mobileVerify(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .compose(TokenHelper.handleApiToken(this))
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            dismissLoading()
                            // The randomCode from the response stands in for the checked SMS code
                            // in every follow-up request built by verifySuccess.
                            verifySuccess(it.randomCode)
                        },
                        {
                            dismissLoading()
                            ToastUtils.showShort(it.message)
                        }
                )

    }

    /**
     * Each branch either routes to the next fragment with a request that already holds randomCode
     * or finishes the action here; types not listed do nothing.
     */
    private fun verifySuccess(randomCode: String) {
        when (verifyCodeType) {
            VerifyCodeType.REGISTER -> {
                // REGISTER and RESET_PWD open the same route; the screen tells them apart by the
                // verifyCodeType extra and by whether mobile_register or reset_pwd_req is set.
                val fragment = ARouter.getInstance()
                        .build("/login/pwd")
                        .withSerializable("verifyCodeType", verifyCodeType)
                        .withSerializable("mobile_register", generateMobileReq(randomCode))
                        .navigation()
                switchFragment(fragment)
            }
            VerifyCodeType.MODIFY_PASSWORD -> {
                val fragment = ARouter.getInstance()
                        .build("/personal/password/new")
                        .withSerializable("modify_pwd_req", this.generateModifyPwdReq(randomCode))
                        .navigation()
                switchFragment(fragment)
            }
            VerifyCodeType.RESET_PWD -> {
                val fragment = ARouter.getInstance()
                        .build("/login/pwd")
                        .withSerializable("verifyCodeType", verifyCodeType)
                        .withSerializable("reset_pwd_req", this.generateResetPwdReq(randomCode))
                        .navigation()
                switchFragment(fragment)
            }
            VerifyCodeType.SOCIAL_BIND_MOBILE -> socialBindMobile(randomCode)
            VerifyCodeType.MOBILE_BIND_SOCIAL -> mobileBindSocial(randomCode)
            // Carries the old number's randomCode forward in a ModifyMobileReq; modifyMobile later
            // adds randomCodeNew to such a request.
            VerifyCodeType.MODIFY_MOBILE_OLD -> {
                ToastUtils.showShort("验证成功")
                val fragment = ARouter.getInstance()
                        .build("/personal/mobile/new")
                        .withSerializable("modify_mobile_req", generateModifyOldMobileReq(randomCode))
                        .navigation()
                switchFragment(fragment)
            }
            VerifyCodeType.MODIFY_MOBILE_NEW -> {
                modifyMobile(randomCode)
            }
            else -> {}

        }
    }

    /**
     * The literal values and the trailing 2 are sent exactly as written; the version name and
     * device id are read from the current activity.
     */
    private fun generateMobileReq(randomCode: String): MobileRegisterReq {
        val data = MobileRegisterReq.Data("123456", AppUtils.getVersionName(AppManager.currentActivity()), DeviceUtils.getDeviceId(AppManager.currentActivity()), DeviceUtils.deviceType, DeviceUtils.osVersion, 2)
        val iotData = MobileRegisterReq.IotData("800", mobile.value!!, randomCode, ReqIdUtils.getReqId())
        return MobileRegisterReq(data, iotData)
    }

    private fun generateResetPwdReq(randomCode: String): ResetPwdReq {
        val iotData = ResetPwdReq.IotData("800", mobile.value!!, randomCode, ReqIdUtils.getReqId())
        return ResetPwdReq(iotData)
    }

    private fun generateModifyPwdReq(randomCode: String): ModifyPwdReq {
        // Only randomCode is set here; the null and 0 fields are left for the password screen's
        // request as built.
        val iotData = ModifyPwdReq.IotData(null, randomCode, 0)
        return ModifyPwdReq(iotData)
    }

    private fun generateModifyOldMobileReq(randomCode: String): ModifyMobileReq {
        return ModifyMobileReq(null, randomCode)
    }

    /**
     * Does nothing when modifyMobileReq is null. The request is sent with randomCodeNew set on
     * that same object.
     */
    @SuppressLint("CheckResult")
    private fun modifyMobile(randomCode: String) {
        modifyMobileReq?.let { mRep ->
            mRep.randomCodeNew = randomCode
            val mobileBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(mRep))
            RetrofitHelper.getAccountAPI()
                    .modifyMobile(mobileBody)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe { showLoading() }
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // Both LoginInfo.userInfo and the user info inside mdata
                                // are updated, so either read path sees the new number.
                                LoginInfo.userInfo?._mobile = mobile.value!!
                                // Loading is dismissed only in onError or onComplete, after this
                                // update has run.
                                LoginInfo.mdata?.userInfo?._mobile = mobile.value!!
                            },
                            {
                                dismissLoading()
                                ToastUtils.showShort(it.message)
                            },
                            {
                                dismissLoading()
                                ToastUtils.showShort("绑定成功")
                                // Success closes the activity instead of routing further.
                                activityFinish()
                            }
                    )
        }
    }

    /**
     * Sends thirdBindReq with the new randomCode; nothing happens when thirdBindReq is null.
     */
    private fun socialBindMobile(randomCode: String) {
        thirdBindReq?.let { req ->
            req.iotData.randomCode = randomCode
            val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(req))
            var socialName = ""
            // socialName is only used for the confirmation text and stays empty when src matches
            // neither QQ nor WeChat.
            val src = req.iotData.src
            if (src == SocialType.QQ.type) {
                socialName = "QQ号"
            } else if (src == SocialType.WECHAT.type) {
                socialName = "微信号"
            }
            RetrofitHelper.getAccountAPI()
                    .socialBindMobile(body)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe { showLoading() }
                    .compose(TokenHelper.handleApiToken(this@VerifyCodeVM))
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { resp ->
                        if (resp.code == 1107 || resp.code == 1112) {
                            // Runs on the main thread because observeOn comes before map; these
                            // two codes ask the user to confirm, and a yes reaches
                            // forceSocialBindMobile.
                            navigator.confirmSocialBindMobile(socialName, req)
                        }
                        // Any other non-zero code becomes an ApiException and ends in onError with
                        // the server message.
                        if (resp.code != 0 && resp.code != 1107 && resp.code != 1112) {
                            throw ApiException(resp.msg)
                        }
                        // The takeWhile that follows ends the stream on the two confirm codes
                        // without an onNext, so only onComplete runs and dismisses loading while
                        // the confirmation is shown; code 0 passes through.
                        return@map resp
                    }
                    .takeWhile { it.code == 0 }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { resp ->
                                resp.data?.let {
                                    // Sent without waiting; both callbacks are empty, so its
                                    // result or failure never affects the bind.
                                    val mobileBindReq = InsertLoginDeviceReq()
                                    val mobileBindBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(mobileBindReq))
                                    RetrofitHelper.getAccountAPI()
                                            .insertLoginDevice(mobileBindBody)
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(
                                                    {},
                                                    {}
                                            )
                                    // The new login data is copied into LoginInfo first, then
                                    // saved only if there is a current activity.
                                    LoginInfo.copy(it)
                                    AppManager.currentActivity()?.let { activity ->
                                        LoginHelper.saveLoginInfo(activity, it)
                                    }
                                    ToastUtils.showShort("绑定成功")
                                    // Home is opened with CLEAR_TOP before finishAll closes the
                                    // remaining activities.
                                    ARouter.getInstance().build("/main/home").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(AppManager.currentActivity())
                                    AppManager.finishAll()
                                }
                            },
                            {
                                dismissLoading()
                                ToastUtils.showShort(it.message)
                            },
                            {
                                dismissLoading()
                            }
                    )
        }
    }

    /**
     * Called after the user confirms: force is set on the request object passed in, and success
     * performs the same login copy, save and return to home as socialBindMobile, with the
     * navigation done in onComplete.
     */
    @SuppressLint("CheckResult")
    fun forceSocialBindMobile(thirdBindReq: ThirdBindReq) {
        thirdBindReq.iotData.force = 1
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(thirdBindReq))
        RetrofitHelper.getAccountAPI()
                .socialBindMobile(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .compose(TokenHelper.handleApiToken(this))
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            val mobileBindReq = InsertLoginDeviceReq()
                            val mobileBindBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(mobileBindReq))
                            RetrofitHelper.getAccountAPI()
                                    .insertLoginDevice(mobileBindBody)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(
                                            {},
                                            {}
                                    )
                            // LoginInfo.copy receives the value ApiResponseFunc unwrapped from the
                            // response.
                            LoginInfo.copy(it)
                            AppManager.currentActivity()?.let { activity ->
                                LoginHelper.saveLoginInfo(activity, it)
                            }
                        },
                        {
                            dismissLoading()
                            ToastUtils.showShort(it.message)
                        },
                        {
                            dismissLoading()
                            ToastUtils.showShort("绑定成功")
                            ARouter.getInstance().build("/main/home").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(AppManager.currentActivity())
                            AppManager.finishAll()
                        }
                )
    }

    /**
     * The iotData built here is used only when no thirdBindReq exists; an existing request is kept
     * as it was passed in. The method then starts the QQ or WeChat login, whose result later
     * reaches bindSocial.
     */
    private fun mobileBindSocial(randomCode: String) {
        val iotData = ThirdBindReq.IotData(
                "YOUR_IOT_APP_ID",
                0,
                null,
                null,
                socialType?.type,
                null,
                null,
                null,
                null,
                0,
                0,
                mobile.value,
                randomCode)
        if (thirdBindReq == null) {
            thirdBindReq = ThirdBindReq(iotData = iotData)
        }
        // QQ reports back through qqCallback and QQUiListener; WeChat reports back through the
        // RxBus event handled in the constructor.
        when (socialType) {
            SocialType.QQ -> {
                //激活QQ
                mTencent.login(AppManager.currentActivity(), "all", qqCallback)
            }
            SocialType.WECHAT -> {
                AppManager.currentActivity()?.let {
                    WXEntryActivity.loginWeixin(it, BuguApplication.wxApi)
                }

            }
            else -> {}
        }
    }

    /**
     * Fills the profile fields of thirdBindReq from the third-party login and sends the bind; it
     * returns at once when thirdBindReq is null.
     */
    @SuppressLint("CheckResult")
    internal fun bindSocial(thirdInfo: ThirdInfo) {
        thirdBindReq?.let { req ->
            req.iotData.openUid = SecurityUtils.encodeAES128WithAppKey(thirdInfo.openId, "YOUR_AES_APP_KEY")
            req.iotData.tAccessToken = thirdInfo.accessToken
            req.iotData.tNickname = thirdInfo.nickName
            req.iotData.sex = thirdInfo.sex
            req.iotData.headPicUrl = thirdInfo.avatar
            var socialName = ""
            var type: SocialType? = null
            val src = req.iotData.src
            if (src == SocialType.QQ.type) {
                socialName = "QQ号"
                type = SocialType.QQ
            } else if (src == SocialType.WECHAT.type) {
                socialName = "微信号"
                type = SocialType.WECHAT
            }
            // thirdBindReq is the same object as req, so the fields just set are included.
            val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(thirdBindReq))
            RetrofitHelper.getAccountAPI()
                    .mobileBindSocial(body)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe { showLoading() }
                    .bindToLifecycle(lifecycleProvider)
                    .compose(TokenHelper.handleApiToken(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { resp ->
                        if (resp.code == 1107 || resp.code == 1112 || resp.code == 1108) {
                            // These three codes show the confirmation dialog and pass through to
                            // onNext without closing the screen; a yes reaches
                            // forceMobileBindSocial.
                            navigator.confirmMobileBindSocial(socialName, req)
                        }
                        // Any other non-zero code ends in onError with the server message.
                        if (resp.code != 0 && resp.code != 1107 && resp.code != 1112 && resp.code != 1108) {
                            throw ApiException(resp.msg)
                        }
                        return@map resp
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                dismissLoading()
                                // Only code 0 finishes; the confirm codes reach here too but leave
                                // the screen open while the dialog is shown.
                                if (it.code == 0) {
                                    ToastUtils.showShort("绑定成功")
                                    setNewUserInfo(req)
                                    val intent = Intent()
                                    // The caller learns which account was bound; type stays null
                                    // when src matched neither QQ nor WeChat.
                                    intent.putExtra("socialType", type)
                                    activityFinish(Activity.RESULT_OK, intent)
                                }
                            },
                            {
                                dismissLoading()
                                ToastUtils.showShort(it.message)
                            }
                    )
        }

    }

    /**
     * Retries the bind with force set on the passed-in request; src gives the social type reported
     * back, null when it matches neither.
     */
    @SuppressLint("CheckResult")
    fun forceMobileBindSocial(thirdBindReq: ThirdBindReq) {
        thirdBindReq.iotData.force = 1
        val type = if (thirdBindReq.iotData.src == SocialType.WECHAT.type) {
            SocialType.WECHAT
        } else if (thirdBindReq.iotData.src == SocialType.QQ.type) {
            SocialType.QQ
        } else {
            null
        }
        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(thirdBindReq))
        RetrofitHelper.getAccountAPI()
                .mobileBindSocial(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .bindToLifecycle(lifecycleProvider)
                .compose(TokenHelper.handleApiToken(this))
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            ToastUtils.showShort("绑定成功")
                            // The screen is closed in onComplete, so loading is dismissed and the
                            // result set after this update.
                            setNewUserInfo(thirdBindReq)
                        },
                        {
                            dismissLoading()
                            ToastUtils.showShort(it.message)
                        },
                        {
                            dismissLoading()
                            val intent = Intent()
                            intent.putExtra("socialType", type)
                            activityFinish(Activity.RESULT_OK, intent)
                        }
                )
    }

    /**
     * Copies the bound account's avatar, nickname and sex onto the logged-in user and does nothing
     * when no user is logged in; a null nickname becomes an empty string, while avatar and sex are
     * copied even when null.
     */
    internal fun setNewUserInfo(thirdBindReq: ThirdBindReq) {
        LoginInfo.userInfo?.let {
            it._headImgUrl = thirdBindReq.iotData.headPicUrl
            var nickName = thirdBindReq.iotData.tNickname
            if (nickName == null) {
                nickName = ""
            }
            it._nickName = nickName
            it._sex = thirdBindReq.iotData.sex
        }
    }

    /**
     * Works in two stages: the login result sets openId and the token on mTencent, then a profile
     * query builds a ThirdInfo that is passed to bindSocial.
     */
    inner class QQUiListener : IUiListener {
        override fun onComplete(response: Any?) {
            // When the response is not a JSONObject, no token is set and the profile query uses
            // whatever mTencent already holds.
            if (response is JSONObject) {
                //得到qq的F用户的accessToken  和openId,有了这两个值才能获取用户信息
                val openId = response.getString("openid")
                val accessToken = response.getString("access_token")
                val expiresIn = response.getString("expires_in")
                mTencent.setOpenId(openId)
                mTencent.setAccessToken(accessToken, expiresIn)
            }
            // Carries the openId and token set above, which the profile query needs.
            val qqToken = mTencent.getQQToken()
            //得到用户的信息 ,有qqToken的两个值就可以获取用户的信息了
            val qqInfo = UserInfo(BuguApplication.instance(), qqToken)
            qqInfo.getUserInfo(object : IUiListener {
                override fun onComplete(infoResponse: Any?) {
                    if (infoResponse is JSONObject) {
                        val nickname = infoResponse.getString("nickname")
                        val gender = infoResponse.getString("gender")
                        val avatar = infoResponse.getString("figureurl_qq_2")
                        // Gender 男 maps to M; every other value, including an empty one, maps to
                        // F.
                        val thirdInfo = ThirdInfo(
                                mTencent.openId,
                                mTencent.accessToken,
                                SocialType.QQ,
                                nickname,
                                if (gender == "男") "M" else "F",
                                avatar
                        )
                        // Same entry point as the WeChat event path, so both providers share one
                        // bind request flow.
                        bindSocial(thirdInfo)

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
     * A static field, so it outlives and is shared by all instances; the constructor sets it
     * before mobileBindSocial can pass it to the QQ login.
     */
    companion object {
        lateinit var qqCallback: QQUiListener
    }
}
