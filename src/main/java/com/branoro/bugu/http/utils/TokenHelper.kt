/*
 * Adds a response check to API calls that turns certain response codes into errors and refreshes
 * an expired access token before repeating the request. The transformer's first flatMap sorts each
 * ResponseWrapper by its code. A TokenExpiredException reaches retryWhen, which calls autoLogin
 * with the stored uid and tokenPwd. On success it stores the new access token in LoginInfo and in
 * the saved login info, rebinds push, and then resubscribes to the original request. A failed
 * refresh, missing login data or any other error ends the stream.
 */
package com.branoro.bugu.http.utils

import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.LoginInvalidException
import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.appbase.http.auxiliary.TokenExpiredException
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.req.AutoLoginReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.utils.LoginHelper
import com.branoro.bugu.utils.PushHelper
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 令牌帮助类(处理访问令牌过期的情况)
 *
 */
object TokenHelper {

    /**
     * 处理访问令牌过期逻辑
     */
    fun <T> handleApiToken(vm: BaseViewModel?): ObservableTransformer<ResponseWrapper<T>, ResponseWrapper<T>> {
        return ObservableTransformer {
            // Codes that match neither set pass through unchanged, so only those codes become
            // errors here.
            it.flatMap { response ->
                //令牌过期 异常转发
                when {
                    isLoginInvalid(response.code) -> Observable.error<ResponseWrapper<T>>(LoginInvalidException())
                    isTokenInvalid(response.code) -> Observable.error<ResponseWrapper<T>>(TokenExpiredException())
                    else -> Observable.just(response)
                }
            }.retryWhen { observable ->
                observable.flatMap { throwable ->
                    if (throwable is TokenExpiredException) {
                        //令牌过期，刷新令牌
                        if (null == LoginInfo.userInfo || null == LoginInfo.mdata) {
                            // With no stored user or token data there is nothing to send to
                            // autoLogin, so the expired error goes on downstream and no retry
                            // happens.
                            ToastUtils.showShort("令牌失效")
                            return@flatMap Observable.error<Any>(throwable)
                        }
                        val reqBody = RequestBody.create(
                            MediaType.parse("application/json"),
                            Gson().toJson(
                                AutoLoginReq(
                                    AutoLoginReq.Data(
                                        uid = LoginInfo.userInfo!!.uid,
                                        tokenPwd = LoginInfo.mdata!!.tokenPwdInfo.tokenPwd
                                    )
                                )
                            )
                        )
                        // Any item this emits makes retryWhen resubscribe upstream and repeat the
                        // original request. An error from it ends the stream instead.
                        return@flatMap RetrofitHelper.getAccountAPI()
                            .autoLogin(reqBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())//取消订阅
                            .map(ApiResponseFunc())
                            .doOnNext {
                                LoginInfo.mdata?.accessToken = it.accessToken
                                // The saved copy is read only when an activity is current.
                                // Otherwise only the in-memory LoginInfo gets the new token.
                                val loginInfo = if (AppManager.currentActivity() != null)
                                    LoginHelper.getLoginInfo(AppManager.currentActivity()!!)
                                else null
                                loginInfo?.apply {
                                    this.mdata.accessToken = it.accessToken
                                    LoginHelper.saveLoginInfo(BuguApplication.instance(), this)
                                }
                                //重新绑定推送
                                PushHelper.pushBind(uid = LoginInfo.uid)
                            }.doOnError {
                                // A failed refresh is handled the same way as an invalid login,
                                // using the given vm.
                                LoginInvalidUtils.handleInvalid(LoginInvalidException(), vm)
                            }
                    }
                    // Any other error, including LoginInvalidException, is passed on here, so it
                    // ends the stream without a retry.
                    Observable.error<Any>(throwable)
                }
            }
        }
    }

    private fun isTokenInvalid(code: Int): Boolean {
        // These codes go through the token refresh path.
        return code == 40002 || code == 40003 || code == 61003 || code == 61004
    }

    private fun isLoginInvalid(code: Int): Boolean {
        // These codes end the request at once with LoginInvalidException, without a refresh.
        return code == 1008 || code == 65012
    }

}
