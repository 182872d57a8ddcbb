/*
 * Requests SMS and image verification codes through RetrofitHelper.commonAPI and turns each reply
 * into calls on a VerifyCodeListener. getVerifyCode parses the raw reply body itself and sends
 * some result codes to extra callbacks before the error path. getCodeImg hands its reply to
 * RxUtils and ApiResponseFunc and delivers the result through onLimit. The optional view model
 * shows loading when the request is subscribed and hides it on error or completion.
 */
package com.branoro.bugu.ui.common.verifyCode

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.entity.resp.SmsBase64Resp
import com.branoro.bugu.http.auxiliary.ApiException
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

/*
 * 验证码相关业务
 */
object VerifyCodeUtils {
    /**
     * Callbacks for both requests; onMobileChanged and onNotExist have empty defaults, so
     * implementers may skip them.
     */
    interface VerifyCodeListener {
        /**
         * 获取验证码成功
         */
        fun onSuccess()

        /**
         * 图形验证码
         */
        fun onLimit(smsBase64Resp: SmsBase64Resp)

        /**
         * 其他错误
         */
        fun onFailed(t: Throwable)

        /**
         * 帐号改变
         */
        fun onMobileChanged() {}

        /**
         * 帐号不存在
         */
        fun onNotExist() {}
    }

    @SuppressLint("CheckResult")
    fun getVerifyCode(vm: BaseViewModel?, reqBody: RequestBody, listener: VerifyCodeListener) {
        RetrofitHelper.commonAPI.getSmsCode(reqBody).subscribeOn(Schedulers.io())
            .doOnSubscribe { vm?.showLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // The body is read as a plain string so the same text can be parsed twice, first
                // untyped and then with a typed payload.
                val respStr = String(
                    it.bytes(), Charsets.UTF_8
                )
                val resp1 = Gson().fromJson<ResponseWrapper<Any?>>(
                    respStr,
                    object : TypeToken<ResponseWrapper<Any?>>() {}.type
                )
                // Code 1100 calls onMobileChanged and then throws an ApiException with an empty
                // message, so onFailed is called as well.
                if (resp1.code == 1100) {
                    listener.onMobileChanged()
                    throw ApiException("")
                }
                // No throw follows here, but the non-zero check below still fails the stream, so
                // onFailed follows onNotExist.
                if (resp1.code == 65010 || resp1.code == 1105) {
                    listener.onNotExist()
                }
                // Example: code 65011 with data calls onLimit with the parsed SmsBase64Resp, then
                // the non-zero check throws resp1.msg, so onFailed also runs.
                if (resp1.code == 65011) {
                    val smsBase64Resp1 = Gson().fromJson<ResponseWrapper<SmsBase64Resp?>>(
                        respStr,
                        object : TypeToken<ResponseWrapper<SmsBase64Resp?>>() {}.type
                    )
                    smsBase64Resp1.data?.let {
                        listener.onLimit(it)
                    }
                }
                // Every non-zero code ends here, so only code 0 reaches the success string.
                if (resp1.code != 0) {
                    throw ApiException(resp1.msg)
                }
                "获取验证码成功"
            }
            .subscribe({
                ToastUtils.showShort(it)
                listener.onSuccess()
            }, {
                vm?.dismissLoading()
                listener.onFailed(it)
            }, {
                vm?.dismissLoading()
            })
    }

    /**
     * 获取图形验证码
     */
    @SuppressLint("CheckResult")
    fun getCodeImg(vm: BaseViewModel?, listener: VerifyCodeListener) {
        RetrofitHelper.commonAPI.getImgCode().subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer<SmsBase64Resp>())
            .doOnSubscribe { vm?.showLoading() }
            .map(ApiResponseFunc<SmsBase64Resp>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The image reply reuses onLimit.
                listener.onLimit(it)
            }, {
                vm?.dismissLoading()
                listener.onFailed(it)
            }, {
                vm?.dismissLoading()
            })
    }
}
