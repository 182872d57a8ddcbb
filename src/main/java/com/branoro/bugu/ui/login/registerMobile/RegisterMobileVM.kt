/*
 * Drives the phone-number step. The verify type chooses the title and hint visibility, and the
 * next command checks the number's length before requesting an SMS code. Results come back through
 * one shared listener. On success it routes to /common/verifyCode with the type and number, adding
 * a third-party bind request and social type when binding a social account. On a limit response it
 * stores a random token and shows an image code, and the next SMS request sends both back with the
 * typed code. Tapping the image fetches a new one through the same listener.
 */
package com.branoro.bugu.ui.login.registerMobile

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.DeviceUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.common.ThirdInfo
import com.branoro.bugu.entity.req.SmsReq
import com.branoro.bugu.entity.req.ThirdBindReq
import com.branoro.bugu.entity.resp.SmsBase64Resp
import com.branoro.bugu.http.utils.ReqIdUtils
import com.branoro.bugu.ui.common.verifyCode.VerifyCodeUtils
import com.branoro.iot.sdk.common.security.SecurityUtils

import okhttp3.MediaType
import okhttp3.RequestBody

class RegisterMobileVM(application: Application
                       , val type: VerifyCodeType
                       , mMobile: String?
                       , private val thirdInfo: ThirdInfo?) : BaseViewModel(application) {

    /**
     * Assigned in onLimit and sent with every later SmsReq; it stays null until a limit response
     * arrives.
     */
    var randomToken: String? = null

    val title = MutableLiveData<String>()

    /**
     * Holds a View visibility constant, VISIBLE only for SOCIAL_BIND_MOBILE.
     */
    val hintVisi = MutableLiveData<Int>()

    /**
     * 输入的手机号
     */
    val mobile = MutableLiveData<String>()


    /**
     * 输入的图形验证码
     */
    val imgCode = MutableLiveData<String>()

    /**
     * 图形验证码data
     */
    val imgCodeData = MutableLiveData<String>()

    /**
     * 是否显示图形验证
     */
    val showImgCode = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Any other type leaves title and hintVisi without a value; mobile is seeded from the routed
     * number and may be null.
     */
    init {
        when (type) {
            VerifyCodeType.REGISTER -> { //注册账号
                title.value = application.getString(R.string.account_register)

                hintVisi.value = View.GONE
            }
            VerifyCodeType.SOCIAL_BIND_MOBILE -> { //绑定手机
                title.value = application.getString(R.string.bind_mobile)

                hintVisi.value = View.VISIBLE
            }
            VerifyCodeType.RESET_PWD -> { //重置密码
                title.value = application.getString(R.string.reset_pwd)

                hintVisi.value = View.GONE
            }
            else -> {

            }
        }
        mobile.value = mMobile
    }


    /**
     * 点击下一步的响应
     */
    val nextClick: BindingCommand<Any> = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // Only the length is checked, not the digits: "1380013800" (10 characters) shows the
            // toast, while any 11-character text such as "12345678901" goes on to getSms.
            if (mobile.value.isNullOrEmpty() || mobile.value!!.length != 11) {
                ToastUtils.showShort("请输入正确的手机号码")
            } else {
                getSms()
            }
        }
    })

    /**
     * 点击图形验证码的响应
     */
    val codeImgClick: BindingCommand<Any> = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            refreshCodeImg()
        }
    })

    /**
     * Shared by getSms and refreshCodeImg, so a success reported by either call navigates to the
     * verify-code screen.
     */
    private val codeImgListener =
        object : VerifyCodeUtils.VerifyCodeListener {
            override fun onSuccess() {
                val fragment = ARouter.getInstance().build("/common/verifyCode")
                    .withSerializable("verifyCodeType", type)
                    .withString("mobile", mobile.value)
                // Bind extras are added only when both conditions hold; a social bind without
                // thirdInfo navigates with type and mobile alone.
                if (type == VerifyCodeType.SOCIAL_BIND_MOBILE && thirdInfo != null) {
                    // The openId is passed through encodeAES128WithAppKey, and the remaining
                    // third-party fields go in as they are, with the typed mobile last.
                    val thirdBindReq = ThirdBindReq(
                        ThirdBindReq.Data(),
                        ThirdBindReq.IotData(
                            "YOUR_IOT_APP_ID", 0,
                            SecurityUtils.encodeAES128WithAppKey(
                                thirdInfo.openId
                                , "APP_KEY_PLACEHOLDER"
                            )
                            , thirdInfo.accessToken, thirdInfo.socialType.type, thirdInfo.nickName
                            , thirdInfo.sex, thirdInfo.avatar, thirdInfo.birthDate
                            , 0, 0, mobile.value
                        )
                    )
                    // ARouter's with-calls add to the same postcard, so the result needs no
                    // reassignment.
                    fragment.withSerializable("third_bind_req", thirdBindReq)
                        .withSerializable("socialType", thirdInfo.socialType)
                }
                //切换界面
                switchFragment(fragment.navigation())
            }

            // Only a toast is shown; the screen and any image code stay as they are.
            override fun onFailed(t: Throwable) {
                ToastUtils.showShort(t.message)
            }

            override fun onLimit(smsBase64Resp: SmsBase64Resp) {
                randomToken = smsBase64Resp.randomToken
                //显示图形验证码
                imgCodeData.value = smsBase64Resp.imgCode
                // Reveals the image-code input so the user can type the code that getSms sends
                // next.
                showImgCode.value = true
            }
        }

    /**
     * 获取验证码图片
     */
    private fun refreshCodeImg(){
        VerifyCodeUtils.getCodeImg(this, codeImgListener)
    }

    @SuppressLint("CheckResult")
    private fun getSms() {
        // mobile.value!! holds because getSms is reached only from nextClick after the length
        // check. Without thirdInfo, the social type goes in as null.
        val smsReq = SmsReq(
            SmsReq.Data(
                DeviceUtils.getDeviceId(AppManager.currentActivity())
                , randomToken, imgCode.value
            ), SmsReq.IotData(
                type.type, mobile.value!!, ReqIdUtils.getReqId()
                , null, SecurityUtils.encodeAES128WithAppKey(
                    thirdInfo?.openId, "APP_KEY_PLACEHOLDER"
                ), thirdInfo?.socialType?.type
            )
        )

        // The request is serialized with Gson and sent as a UTF-8 JSON body.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(smsReq)
        )

        // The outcome arrives in codeImgListener: navigation, a toast, or the image-code prompt.
        VerifyCodeUtils.getVerifyCode(this, requestBody, codeImgListener)
    }
}
