/*
 * Handles Weex JavaScript exceptions by writing the string form of each one to the Weex debug log.
 */
package com.branoro.weexbase.adapter

import com.taobao.weex.adapter.IWXJSExceptionAdapter
import com.taobao.weex.common.WXJSExceptionInfo
import com.taobao.weex.utils.WXLogUtils

class JSExceptionAdapter : IWXJSExceptionAdapter {
    override fun onJSException(exception: WXJSExceptionInfo?) {
        WXLogUtils.d(exception?.toString())
    }
}
