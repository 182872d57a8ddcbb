/*
 * Manages the signed-in session: it validates phone input, checks for an installed client app,
 * keeps the login response as JSON in shared preferences, and drives the auto-login and logout
 * requests. autoLogin takes a LoginInfoResp and posts its uid and token password. It then saves
 * the returned access token and hands the response to LoginInfo.copy before calling back. logout
 * unbinds push and sends a logout request; on success or error it clears LoginInfo and the stored
 * JSON, then routes to the login screen once the request ends.
 */
package com.branoro.bugu.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.SPUtils
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.req.AutoLoginReq
import com.branoro.bugu.entity.req.InsertLoginDeviceReq
import com.branoro.bugu.entity.req.LogoutReq
import com.branoro.bugu.entity.resp.AutoLoginResp
import com.branoro.bugu.entity.resp.LoginInfoResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.regex.Matcher
import java.util.regex.Pattern

object LoginHelper {
    /**
     * Shared-preferences key under which saveLoginInfo writes, getLoginInfo reads and
     * clearLoginInfo removes the login response JSON.
     */
    private const val SP_LOGIN = "LoginInfo"

    /**
     * judge if input phoneNumber available
     */
    fun isPhoneNumber(phoneNumber: String?): Boolean {
        // Null and empty input fail before any pattern is compiled.
        if (phoneNumber == null || phoneNumber.length == 0) {
            return false
        }
        // Accepts exactly 11 digits starting with 1, with any second digit. A 10- or 12-digit
        // string, or one with a plus sign or spaces, fails.
        val phoneReg = "^(1[0-9])[0-9]{9}$"
        return isFormatCorrect(phoneReg, phoneNumber)
    }

    private fun isFormatCorrect(reg: String, content: String): Boolean {
        val p: Pattern = Pattern.compile(reg)
        val m: Matcher = p.matcher(content)
        // matches() tests the whole string, so the anchors in the pattern add no further
        // restriction; the pattern is compiled again on every call.
        return m.matches()
    }

    fun isQQClientAvailable(): Boolean {
        // getInstalledPackages(0) lists packages with no extra flags. The loop returns true at the
        // first match of either of two package names, the first compared ignoring case and the
        // second compared exactly.
        val packageInfo: List<PackageInfo>? =
            BuguApplication.instance().packageManager.getInstalledPackages(0)
        if (packageInfo != null) {
            for (element in packageInfo) {
                val packageName: String = element.packageName
                if (packageName.equals("com.tencent.qqlite", true) ||
                    packageName.equals("com.tencent.mobileqq")
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * save login info in sharePreference
     */
    fun saveLoginInfo(context: Context, loginInfoResp: LoginInfoResp) {
        // A response without a uid is never stored, so any login saved earlier stays in place.
        if (TextUtils.isEmpty(loginInfoResp.userInfo.uid)) {
            return
        }
        // The whole response, including the token fields under mdata, is serialised so
        // getLoginInfo can rebuild the same object.
        val loginInfoJson: String = Gson().toJson(loginInfoResp)
        SPUtils.put(context, SP_LOGIN, loginInfoJson)
    }

    /**
     * get login info from sharePreference
     */
    fun getLoginInfo(context: Context): LoginInfoResp? {
        // SPUtils.get is given a String default, and its result is cast to String.
        val loginJson: String = SPUtils.get(context, SP_LOGIN, "") as String
        if (!TextUtils.isEmpty(loginJson)) {
            // The TypeToken supplies Gson's target type. A stored value that Gson cannot parse
            // throws out of this method, since nothing here catches it.
            return Gson().fromJson<LoginInfoResp>(
                loginJson,
                object : TypeToken<LoginInfoResp>() {}.type
            )
        }
        return null
    }

    /**
     * clear login info from sharePreference
     *
     * @param context
     */
    fun clearLoginInfo(context: Context) {
        SPUtils.remove(context, SP_LOGIN)
    }

    /**
     * login when application open
     *
     * @param loginInfoResp
     * @param callback
     */
    @SuppressLint("CheckResult")
    fun autoLogin(loginInfoResp: LoginInfoResp, callback: AutoLoginCallback) {
        // Needs both a uid and a token password; if either is blank, nothing is sent and the
        // callback gets onFailed.
        if (loginInfoResp.userInfo.uid.isNotBlank() && loginInfoResp.mdata.tokenPwdInfo.tokenPwd.isNotBlank()) {
            //auto login
            val loginReq = AutoLoginReq(
                AutoLoginReq.Data(
                    uid = loginInfoResp.userInfo.uid,
                    tokenPwd = loginInfoResp.mdata.tokenPwdInfo.tokenPwd
                )
            )

            // The uid and token password are sent as a UTF-8 JSON body.
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(loginReq)
            )

            // The request runs on the io scheduler and its results are delivered on the main
            // thread, so the handlers below run there.
            RetrofitHelper.getAccountAPI()
                .autoLogin(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<AutoLoginResp> {
                        val body2 = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(InsertLoginDeviceReq())
                        )

                        // Device registration is sent without waiting and with empty handlers, so
                        // its result or failure never affects auto-login.
                        RetrofitHelper.getAccountAPI()
                            .insertLoginDevice(body2)
                            .subscribeOn(Schedulers.io())
                            .subscribe({}, {})

                        // The new access token is written into the passed object before it is
                        // saved and handed to LoginInfo.copy, so the stored JSON and the in-memory
                        // session both carry it. Push binding runs after the copy and takes its
                        // uid from LoginInfo.
                        loginInfoResp.mdata.accessToken = it.accessToken
                        saveLoginInfo(BuguApplication.instance(), loginInfoResp)
                        LoginInfo.copy(loginInfoResp)
                        PushHelper.pushBind(uid = LoginInfo.uid)
                    },
                    Consumer<Throwable> {
                        // Any error ends the stream here: the user sees a toast, the callback gets
                        // onFailed, and onSuccess is never called.
                        ToastUtils.showShort("自动登录失败")
                        callback.onFailed()
                    },
                    Action {
                        // onSuccess runs on completion, after the item handler above has saved the
                        // token.
                        callback.onSuccess()
                    }

                )
        } else callback.onFailed()
    }

    /**
     *退出登录，逻辑
     * 1.解绑推送
     * 2.清除登录信息
     */
    @SuppressLint("CheckResult")
    fun logout(vm: BaseViewModel? = null) {
        // Push binding is given null together with the current uid before LoginInfo is cleared
        // below, so the uid is still set when it is read.
        PushHelper.pushBind(null, LoginInfo.uid)

        // LogoutReq wraps a default IotData.
        val offToken = LogoutReq.IotData()
        val logoutReq = LogoutReq(offToken)
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            Gson().toJson(logoutReq)
        )

        RetrofitHelper.getAccountAPI()
            .logout(body)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer())
            .doOnSubscribe { vm?.showLoading() }
            .map(ApiResponseFunc())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // Local login state is cleared once the server replies. clearLoginInfo needs a
                    // Context, which is taken from the current activity, and it is skipped when
                    // there is none.
                    LoginInfo.clear()
                    AppManager.currentActivity()?.let { it1 -> LoginHelper.clearLoginInfo(it1) }
                    ToastUtils.showShort("退出登录成功")
                },
                Consumer {
                    // On failure, the local session is cleared anyway and the login route is
                    // opened, so a failed request still signs the user out in memory.
                    vm?.dismissLoading()
                    LoginInfo.clear()
                    AppManager.currentActivity()?.let { it1 -> LoginHelper.clearLoginInfo(it1) }
                    ToastUtils.showShort("退出登录成功")

                    AppManager.finishAll()
                    ARouter.getInstance().build("/login/index").navigation()
                },
                Action {
                    // Navigation on the successful path happens here on completion, after the item
                    // handler has cleared the session; an error skips this and uses the handler
                    // above instead.
                    vm?.dismissLoading()
                    AppManager.finishAll()
                    ARouter.getInstance().build("/login/index").navigation()
                }
            )
    }

    /**
     * Reports the result of autoLogin: onFailed for blank credentials or a request error,
     * onSuccess when the request completes.
     */
    interface AutoLoginCallback {
        fun onSuccess()
        fun onFailed()
    }
}
