// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Base of native modules; the owning instance sets mWXSDKInstance when it creates the module. */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityCreate() {
    }

    public void onActivityDestroy() {
    }
}
