package com.branoro.weexbase.components.barChart.charting.renderer;

import com.branoro.weexbase.components.barChart.charting.utils.ViewPortHandler;

/**
 * Baseclass of all Renderers.
 *
 */
public abstract class Renderer {

    /**
     * the component that handles the drawing area of the chart and it's offsets
     */
    protected ViewPortHandler mViewPortHandler;

    /**
     * Subclasses read the drawing area and offsets from this handler; null is not checked here.
     */
    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }
}
