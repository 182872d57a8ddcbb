/*
 * Builds the view model for one entry in a share panel. The init block picks an icon resource and
 * a label for the given ShareType, and wraps a click command that hands that same type to the
 * ItemNavigator supplied by the owning panel. Icon and title are set once at construction and
 * never changed afterwards.
 */
package com.branoro.bugu.ui.common.sharePanel

import android.arch.lifecycle.MutableLiveData
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.R
import com.branoro.bugu.utils.share.ShareType

class ItemSharePanelVM(vm: BaseViewModel, val type: ShareType, navigator: ItemSharePanelVM.ItemNavigator) :
        ItemBaseViewModel<BaseViewModel>(vm) {

    val icon = MutableLiveData<Int>()
    val title = MutableLiveData<String>()
    val itemClick: BindingCommand<Any>

    init {
        // Each branch sets both LiveData values before itemClick is built below.
        when (type) {
            ShareType.WECHAT -> {
                icon.value = R.mipmap.share_wx
                title.value = "微信"
            }
            ShareType.TIMELINE -> {
                icon.value = R.mipmap.share_pyq
                title.value = "朋友圈"
            }
            ShareType.QQ -> {
                icon.value = R.mipmap.share_qq
                title.value = "QQ"
            }
            ShareType.WEIBO -> {
                icon.value = R.mipmap.share_wb
                title.value = "微博"
            }
            ShareType.COPY_LINK -> {
                icon.value = R.mipmap.share_copyhttp
                title.value = "复制链接"
            }
        }
        // The click only forwards type, so deciding what sharing means is left to the navigator.
        itemClick = BindingCommand(object : BindingAction {
            override fun call() {
                navigator.onClick(type)
            }
        })
    }

    interface ItemNavigator {
        fun onClick(type: ShareType)
    }
}
