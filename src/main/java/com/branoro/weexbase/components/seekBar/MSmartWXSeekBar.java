/*
 * A Weex component whose host view is a plain Android SeekBar, with no properties or events added
 * beyond WXComponent's.
 */
package com.branoro.weexbase.components.seekBar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.SeekBar;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "midea-seek-bar": a native seek bar on the page.
 */
@Component(lazyload = false)
public class MSmartWXSeekBar extends WXComponent<SeekBar> {

    public MSmartWXSeekBar(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected SeekBar initComponentHostView(@NonNull Context context) {
        return new SeekBar(context);
    }
}
