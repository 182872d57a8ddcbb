/*
 * Provides a Weex component backed by a plain Android View. The constructor passes the instance,
 * parent container and component data straight to WXComponent, and initComponentHostView makes the
 * empty host view that Weex lays out.
 */
package com.branoro.weexbase.components.barChart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "midea-barchart-view": the native area a bar chart is drawn in.
 */
@Component(lazyload = false)
public class MSmartWXBarChart extends WXComponent<View> {

    public MSmartWXBarChart(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // Returns a new View each time, with no drawing of its own.
        return new View(context);
    }
}
