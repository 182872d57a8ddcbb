/*
 * Declares a ViewPortHandler subclass that adds nothing, so it behaves exactly as its parent.
 */
package com.branoro.weexbase.components.barChart.charting.utils;

public class HorizontalViewPortHandler extends ViewPortHandler {

}
