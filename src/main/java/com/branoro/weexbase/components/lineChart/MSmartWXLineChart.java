/*
 * Provides a Weex component backed by a plain Android View. The constructor hands the instance,
 * parent container and component data to WXComponent unchanged, and initComponentHostView returns
 * the empty host view that Weex sizes and places.
 */
package com.branoro.weexbase.components.lineChart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "midea-linechart-view": the native area a line chart is drawn in.
 */
@Component(lazyload = false)
public class MSmartWXLineChart extends WXComponent<View> {

    public MSmartWXLineChart(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // Returns a new View each time, with nothing drawn in it.
        return new View(context);
    }
}
