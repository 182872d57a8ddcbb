/*
 * Receives the WeChat SDK's callbacks through the application's shared IWXAPI. For a successful
 * authorization it exchanges the returned code for an access token, stores the token, fetches the
 * user's profile and maps it to a ThirdInfo, which goes out on RxBus with code 300. The activity
 * finishes after any request, after any unsuccessful or non-auth response, and once the
 * token-and-profile chain succeeds or fails. Failures show their message in a toast.
 */
package com.branoro.bugu.wxapi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.entity.EventEntity
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.common.enumType.SocialType
import com.branoro.bugu.entity.common.ThirdInfo
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.Constants
import com.branoro.bugu.utils.WxUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * WeChat calls back here. A granted login is turned into a ThirdInfo (token, then user info) and
 * posted on the bus as EventEntity(300, ThirdInfo) for the login and bind pages.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        /**
         * Asks WeChat to authorize; the answer arrives in onResp.
         */
        fun loginWeixin(activity: Activity, api: IWXAPI) {
            // When the WeChat app is not installed, no request is sent and a toast tells the user.
            if (!api.isWXAppInstalled) {
                ToastUtils.showShort("您还未安装微信客户端")
                return
            }
            val req = SendAuth.Req()
            // Asks for profile access; the package name is sent as state, which WeChat returns
            // with the response.
            req.scope = "snsapi_userinfo"
            req.state = activity.packageName
            api.sendReq(req)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the launch intent to the SDK, which calls onReq or onResp on this activity.
        BuguApplication.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that a re-delivery to the running activity is parsed with
        // the new data.
        setIntent(intent)
        BuguApplication.wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        // Requests from WeChat are not handled; the activity just closes.
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only a SendAuth response with ERR_OK carries a code; a cancel, a denial or any other
        // response type closes the activity.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getThirdInfo(resp.code)
        } else {
            finish()
        }
    }

    @SuppressLint("CheckResult")
    private fun getThirdInfo(code: String) {
        // The network calls run on the io scheduler, and the token result feeds the profile call,
        // so both must succeed before a ThirdInfo is posted.
        RetrofitHelper.getWxAPI()
                .getAccessToken(Constants.WX_APP_ID, Constants.WX_APP_SECRET, code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .flatMap { token ->
                    WxUtils.saveWxAccessToken(BuguApplication.instance(), token)
                    // Pairs the profile with the openid and access token from the first call; sex
                    // 1 maps to M and any other value to F.
                    RetrofitHelper.getWxAPI().getWxInfo(token.access_token, token.openid)
                            .map { info ->
                                ThirdInfo(
                                        token.openid,
                                        token.access_token,
                                        SocialType.WECHAT,
                                        info.nickname,
                                        if (info.sex == 1) "M" else "F",
                                        info.headimgurl
                                )
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 300 is the event code that listeners match to pick up the ThirdInfo.
                    RxBus.post(EventEntity(300, it))
                    finish()
                }, {
                    // A failure in either call or in saving the token ends here.
                    ToastUtils.showShort(it.message)
                    finish()
                })
    }
}
