// Stand-in for BindingX (com.alibaba.android.bindingx, not on Maven Central): its gesture/animation engine needs the JS renderer.
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;

public class BindingX {
    /** Registers the "bindingx" module name; the stand-in module has no bindings to run. */
    public static void register() {
        WXSDKEngine.registerModule("bindingx", WXModule.class);
    }
}
