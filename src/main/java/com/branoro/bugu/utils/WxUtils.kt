/*
 * Keeps the access and refresh tokens, openid and unionid in shared preferences. saveWxAccessToken
 * writes absolute expiry timestamps in milliseconds, which the two isExpire checks compare with
 * the current time.
 */
package com.branoro.bugu.utils

import android.content.Context
import com.branoro.appbase.utils.SPUtils
import com.branoro.bugu.entity.resp.WxAccessToken
import com.branoro.bugu.entity.resp.WxInfo
import java.util.Calendar

object WxUtils {

    /**
     * 微信access_token有没有过期
     */
    fun isExpireAccess(context: Context): Boolean {
        // A missing key falls back to 0, which is earlier than any current time, so a token that
        // was never saved counts as expired.
        val expireTime = SPUtils.get(context, "WX_ACCESS_EXPIRE", 0L) as Long
        return expireTime < Calendar.getInstance().timeInMillis
    }

    /**
     * 微信refresh_token有没有过期
     */
    fun isExpireRefresh(context: Context): Boolean {
        val expireTime = SPUtils.get(context, "WX_REFRESH_EXPIRE", 0L) as Long
        return expireTime < Calendar.getInstance().timeInMillis
    }

    fun copyFromWxInfo(wxInfo: WxInfo) {

    }

    /**
     * 保存微信ACCESS_TOKEN
     */
    fun saveWxAccessToken(context: Context, wxAccessToken: WxAccessToken) {
        SPUtils.put(context, "WX_ACCESS_TOKEN", wxAccessToken.access_token)
        SPUtils.put(context, "WX_REFRESH_TOKEN", wxAccessToken.refresh_token)
        // expires_in counts seconds, so 7200 stores now plus 7,200,000 ms. The refresh expiry
        // below uses 1000L so that 29 days, or 2,505,600,000 ms, is computed in Long instead of
        // overflowing Int.
        SPUtils.put(
            context,
            "WX_ACCESS_EXPIRE",
            wxAccessToken.expires_in * 1000 + Calendar.getInstance().timeInMillis
        )
        //refresh_token 按29天有效期计算
        SPUtils.put(
            context,
            "WX_REFRESH_EXPIRE",
            (1000L * 3600 * 24 * 29) + Calendar.getInstance().timeInMillis
        )
        SPUtils.put(context, "WX_OPEN_ID", wxAccessToken.openid)
        // When unionid is null, the previously stored union id is left untouched.
        wxAccessToken.unionid?.let {
            SPUtils.put(
                context, "WX_UNION_ID", it
            )
        }
    }
}
