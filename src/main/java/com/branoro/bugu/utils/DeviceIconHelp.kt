/*
 * Resolves icons in two ways. getIcon maps message type strings to bundled mipmap resources, and
 * getIconUrl reads remote product image URLs from the icons cache. initIcons fills that cache by
 * fetching the product model list, keyed by "0x" plus the category. getIconUrl therefore returns
 * null for every type until that request has succeeded.
 */
package com.branoro.bugu.utils

import android.annotation.SuppressLint
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.bugu.R
import com.branoro.bugu.entity.req.ProductModelListReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RequestBodyUtil
import com.branoro.bugu.http.utils.RetrofitHelper

object DeviceIconHelp {

    /**
     * Keys look like "0x" + category. A later product with the same category overwrites the
     * earlier entry.
     */
    var icons = mutableMapOf<String,String>()

    fun getIcon(type:String?, accept:String? = null):Int{
        when(type){
            "homegroup/delete"-> return R.mipmap.news_home_logout        //解除家庭组

            "homegroup/member/delete"-> return R.mipmap.news_service_delete        //解除成员

            "homegroup/member/add/send"-> return R.mipmap.news_service_invitation        //邀请用户

            "homegroup/member/add/response"-> { //响应用户邀请
                // Only an accept value of exactly "0" picks the declined icon. Null or any other
                // value shows the invitation icon.
                return if ("0" == accept) R.mipmap.news_home_join_no
                else  R.mipmap.news_service_invitation
            }

            "homegroup/member/join/send"-> return R.mipmap.news_service_invitation        //用户申请加入组

            "homegroup/member/quit"-> return R.mipmap.news_home_out        //退出家庭组成功
        }

        // Null and any unlisted type fall through to this default icon.
        return R.mipmap.icon_add_fan
    }

    fun getIconUrl(type: String):String?{
        return icons[type]
    }

    @SuppressLint("CheckResult")
    fun initIcons() {
        //加载产品列表
        val reqObj = ProductModelListReq()
        val requestBody = RequestBodyUtil.createBody(reqObj)
        RetrofitHelper.getProductAPI().getProductModelList(requestBody)
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
            .map(ApiResponseFunc())
            .subscribe({
                it.list?.forEach {
                    // This inner it is the product item, shadowing the outer response.
                    icons["0x" + it.category] = it.productImg
                }
            }, {
                // Failures go to the shared login-invalid handler with a null second argument, and
                // the cache is left as it was.
                LoginInvalidUtils.handleInvalid(it, null)
            })
    }
}
