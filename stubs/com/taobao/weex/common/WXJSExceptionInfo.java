// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.common;

/** What a JS error would be reported with; the stand-in runs no JS, so none is ever raised. */
public class WXJSExceptionInfo {
}
