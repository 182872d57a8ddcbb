/*
 * Callback given a selected wheel index; WheelCascade also calls it with 0 to start cascading.
 */
package com.branoro.weexbase.components.picker.listener;

/**
 * wheel条目某项被选中的监听
 *
 */

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
