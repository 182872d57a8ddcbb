/*
 * Routes a JavaScript call, run on the UI thread, to the Lottie component found by this instance's
 * id and the given ref, passing the params and both callbacks to its runAPI.
 */
package com.branoro.weexbase.components.lottie;

import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

public class LottieModule extends WXModule {

    @JSMethod(uiThread = true)
    public void lottieInterface(String ref, String params, JSCallback callback, JSCallback callBackFailed) {
        WXComponent component = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), ref);
        // A missing ref or a component of another type does nothing.
        if (component instanceof MSmartWXLottieView) {
            ((MSmartWXLottieView) component).runAPI(params, callback, callBackFailed);
        }
    }


}
