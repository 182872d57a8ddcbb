/*
 * Single-method callback that hands a View to the caller for custom layout work.
 */
package com.branoro.weexbase.components.picker.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
