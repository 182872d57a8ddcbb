/*
 * Single-method callback that receives one untyped Object when a dismissal happens.
 */
package com.branoro.weexbase.components.picker.listener;

/**
 * 消失
 *
 */

public interface OnDismissListener {

    void onDismiss(Object o);
}
