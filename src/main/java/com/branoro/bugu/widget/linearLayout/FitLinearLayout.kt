package com.branoro.bugu.widget.linearLayout

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout

/**
 * A LinearLayout that, with fitsSystemWindows, fits only the side and bottom insets (the soft
 * keyboard) and not the top one, so content stays under a translucent status bar.
 */
class FitLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Only the top inset is zeroed before the default handling. No top padding is added, while
        // the keyboard's bottom inset still applies.
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(
            insets.systemWindowInsetLeft, 0, insets.systemWindowInsetRight, insets.systemWindowInsetBottom))
    }
}
