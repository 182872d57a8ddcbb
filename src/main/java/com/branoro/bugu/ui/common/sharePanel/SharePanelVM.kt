/*
 * Assembles the share panel by listing one ItemSharePanelVM for each share target whose client app
 * is detected, plus a copy-link entry. Every item click goes through one shared ItemNavigator,
 * which reads the SharePanelCmd given at construction. Depending on that command, a click emits
 * the link through copyLink, shows a toast, or builds a ShareMsgCmd for the outer Navigator's
 * onShare. Closing is signalled through finishWithAnim, so copying and closing are left to whoever
 * observes these events.
 */
package com.branoro.bugu.ui.common.sharePanel

import android.app.Application
import android.databinding.ObservableArrayList
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.utils.SingleLiveEvent
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.utils.LoginHelper
import com.branoro.bugu.utils.share.ShareType
import com.branoro.weexbase.entities.weex.cmd.ShareMsgCmd
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd
import com.sina.weibo.sdk.WbSdk
import me.tatarka.bindingcollectionadapter2.ItemBinding

class SharePanelVM(application: Application, cmd: SharePanelCmd?, navigator: Navigator?) :
        BaseViewModel(application) {
    val itemVMs = ObservableArrayList<ItemSharePanelVM>()
    val itemBinding: ItemBinding<ItemSharePanelVM> = ItemBinding.of<ItemSharePanelVM>(BR.vm, R.layout.item_share_panel)
    /**
     * These SingleLiveEvent fields signal one-off actions to the observing view, and copyLink
     * carries the link text.
     */
    val finishWithAnim: SingleLiveEvent<Void> = SingleLiveEvent()
    val copyLink: SingleLiveEvent<String> = SingleLiveEvent()

    val itemNavigator: ItemSharePanelVM.ItemNavigator
    val closeClick: BindingCommand<Any>

    init {
        // This must be assigned before the items below, because each ItemSharePanelVM receives it
        // in its constructor.
        itemNavigator = object : ItemSharePanelVM.ItemNavigator {


            override fun onClick(type: ShareType) {
                // With a null cmd every click does nothing, and a null cmd.type throws at the !!
                // below.
                cmd?.let {
                    when (it.type!!) {
                        "link" -> {
                            // A missing or empty link blocks every target with this toast,
                            // copy-link included.
                            if (it.link.isNullOrEmpty()) {
                                ToastUtils.showShort("暂时只能分享链接")
                                return
                            }

                            // Copy-link skips ShareMsgCmd entirely and just publishes the link, so
                            // the Navigator is not consulted.
                            if (type == ShareType.COPY_LINK) {
                                copyLink.value = it.link
                                return
                            }

                            // Maps the tapped target to a channel key; for example,
                            // ShareType.TIMELINE becomes "wxTimeline". Title, desc and imgUrl pass
                            // through unchanged, and link is known to be non-empty here.
                            val content = ShareMsgCmd(
                                    when (type) {
                                        ShareType.WECHAT -> {
                                            "wx"
                                        }
                                        ShareType.TIMELINE -> {
                                            "wxTimeline"
                                        }
                                        ShareType.QQ -> {
                                            "qq"
                                        }
                                        ShareType.WEIBO -> {
                                            "weibo"
                                        }
                                        else -> {
                                            "wx"
                                        }
                                    },
                                    it.title,
                                    it.desc,
                                    it.imgUrl,
                                    it.link!!
                            )

                            // If no Navigator was supplied, the built message is dropped silently.
                            navigator?.onShare(content)

                        }

                        else -> {
                            // Any cmd type other than "link" yields only this toast, whichever
                            // target was tapped.
                            ToastUtils.showShort("暂时只能分享链接")
                        }
                    }
                }
            }
        }

        // These checks fix the item order: WeChat and timeline, then QQ, then Weibo, then
        // copy-link. For example, with only the QQ client present the list is [QQ, COPY_LINK],
        // since copy-link is added unconditionally.
        if (BuguApplication.wxApi.isWXAppInstalled) {
            itemVMs.add(ItemSharePanelVM(this, ShareType.WECHAT, itemNavigator))
            itemVMs.add(ItemSharePanelVM(this, ShareType.TIMELINE, itemNavigator))
        }

        if (LoginHelper.isQQClientAvailable()) {
            itemVMs.add(ItemSharePanelVM(this, ShareType.QQ, itemNavigator))
        }

        if (WbSdk.isWbInstall(AppManager.currentActivity())) {
            itemVMs.add(ItemSharePanelVM(this, ShareType.WEIBO, itemNavigator))
        }

        itemVMs.add(ItemSharePanelVM(this, ShareType.COPY_LINK, itemNavigator))

        closeClick = BindingCommand(object : BindingAction {
            override fun call() {
                finishWithAnim.call()
            }
        })
    }

    interface Navigator {
        fun onShare(content: ShareMsgCmd)
    }
}
