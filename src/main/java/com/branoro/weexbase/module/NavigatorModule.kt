/*
 * Weex JS module that forwards page push and pop requests to native navigation handlers and
 * reports the outcome to JS. push tries three handlers in turn and stops at the first one that
 * takes the request: the host activity if it is a WeexActivityNavBarSetter, then a matching
 * fragment, then the global setter from WXSDKEngine. pop lets WXActivityStackManager remove a
 * tagged entry first, then tries the global setter, and finally falls back to the activity's back
 * press.
 */
package com.branoro.weexbase.module

import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import com.google.gson.JsonParser
import com.branoro.weexbase.WeexActivityNavBarSetter
import com.branoro.weexbase.utils.WXActivityStackManager
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

/**
 * 导航模块
 */
class NavigatorModule : WXModule() {
    /**
     * These plain strings are passed to the JS callbacks as they are, not wrapped in JSON.
     */
    private val MSG_SUCCESS = "WX_SUCCESS"
    private val MSG_FAILED = "WX_FAILED"

    @JSMethod
    fun push(param: String, callback: JSCallback?) {
        // An empty param skips every handler and reports WX_FAILED.
        if (!TextUtils.isEmpty(param)) {
            if (mWXSDKInstance.context is WeexActivityNavBarSetter) {
                val map = mWXSDKInstance.userTrackParams
                // The instance's user-tracking params go along with the push. A false return falls
                // through to the fragment and global handlers.
                if ((mWXSDKInstance.context as WeexActivityNavBarSetter).push(param,map)) {
                    callback?.invoke(MSG_SUCCESS)
                    return
                }
            }
            // 判断当前是否是AppCompatActivity, 如果是, 遍历所有Fragment, 然后找到对应的Fragment
            if (mWXSDKInstance.context is AppCompatActivity) {
                val supportFragmentManager = (mWXSDKInstance.context as AppCompatActivity).supportFragmentManager
                val fragmentStack = supportFragmentManager.fragments
                // Fragments are checked in the manager's list order. The first one that implements
                // IActivityNavBarSetter gets the push, and success is reported right away.
                for (f in fragmentStack.indices) {
                    val fragment = fragmentStack[f]
                    if (fragment is IActivityNavBarSetter) {
                        fragment.push(param)
                        callback?.invoke(MSG_SUCCESS)
                        return
                    }
                }
            }
            // 检查全局的IActivityNavBarSetter, 如果设置了, 就调用该PUSH
            val setter = WXSDKEngine.getActivityNavBarSetter()
            if (setter != null) {
                if (setter.push(param)) {
                    callback?.invoke(MSG_SUCCESS)
                    return
                }
            }
        } else {
            callback?.invoke(MSG_FAILED)
            return
        }
    }

    /**
     * 参数格式如下:
     * {"viewTag" : "hidden"}
     * viewTag为隐藏按钮的标识符
     */
    @JSMethod
    fun pop(param: String, callback: JSCallback?) {
        // 如果传过来的是隐藏按钮, 那么就去除堆栈里面的元素
        val element = JsonParser().parse(param)
        // asJsonObject throws if param is not a JSON object, so pop needs an object even when
        // there is no viewTag.
        val json = element.asJsonObject
        if (json.has("viewTag")) {
            // If the stack manager returns false, pop falls through to the global setter and the
            // back-press path.
            if (WXActivityStackManager.pop(json.get("viewTag").asString)) {
                callback?.invoke(MSG_SUCCESS)
                return
            }
        }
        if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().pop(param)) {
            callback?.invoke(MSG_SUCCESS)
        } else if (mWXSDKInstance.context is AppCompatActivity) {
            // Success is sent before onBackPressed runs.
            callback?.invoke(MSG_SUCCESS)
            (mWXSDKInstance.context as AppCompatActivity).onBackPressed()
        }
    }
}
