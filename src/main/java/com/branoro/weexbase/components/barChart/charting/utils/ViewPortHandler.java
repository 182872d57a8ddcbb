package com.branoro.weexbase.components.barChart.charting.utils;

/**
 * The drawing area of a chart and its offsets, shared by the renderers.
 */
public class ViewPortHandler {
}
