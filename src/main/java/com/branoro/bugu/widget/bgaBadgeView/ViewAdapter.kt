package com.branoro.bugu.widget.bgaBadgeView

import android.databinding.BindingAdapter
import cn.bingoogolapple.badgeview.BGABadgeImageView

/**
 * Data-binding adapters for BGABadgeImageView, used from layouts as the showBadge attribute.
 */
object ViewAdapter {

    /**
     * A red dot on the image when show is true.
     */
    @JvmStatic
    @BindingAdapter("showBadge")
    fun showBadge(view: BGABadgeImageView, show: Boolean) {
        if (show) {
            view.showCirclePointBadge()
        } else {
            view.hiddenBadge()
        }
    }
}
