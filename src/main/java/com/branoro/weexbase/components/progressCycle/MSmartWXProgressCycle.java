/*
 * A Weex component whose host view is a plain Android ProgressBar. The Weex component passes
 * instance, parent and component data straight to WXComponent and adds no properties or events.
 */
package com.branoro.weexbase.components.progressCycle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "midea-progresscycle-view": a native circular progress view on the page.
 */
@Component(lazyload = false)
public class MSmartWXProgressCycle extends WXComponent<ProgressBar> {

    public MSmartWXProgressCycle(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ProgressBar initComponentHostView(@NonNull Context context) {
        return new ProgressBar(context);
    }
}
