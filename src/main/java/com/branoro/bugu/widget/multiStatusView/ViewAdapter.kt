package com.branoro.bugu.widget.multiStatusView

import android.databinding.BindingAdapter
import com.branoro.appbase.common.enumType.ListStatus
import com.classic.common.MultipleStatusView

object ViewAdapter {

    /**
     * EMPTY shows the empty view; any other status shows the content.
     */
    @JvmStatic
    @BindingAdapter("listStatus")
    fun setListStatus(view: MultipleStatusView, status: ListStatus?) {
        // A null status also shows the content; only EMPTY switches to the empty view.
        if (status == ListStatus.EMPTY) {
            view.showEmpty()
        } else {
            view.showContent()
        }
    }
}
