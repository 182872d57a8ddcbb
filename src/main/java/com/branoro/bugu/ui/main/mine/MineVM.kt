package com.branoro.bugu.ui.main.mine

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.utils.PushHelper
import com.branoro.weexbase.entities.weex.WeexBundle

/**
 * The "mine" tab: the user's avatar and name, an unread badge, and entries to the mine pages.
 */
class MineVM(application: Application) : BaseViewModel(application) {

    val avatar = MutableLiveData<String>()
    val name = MutableLiveData<String>()
    val hasUnread = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Reloaded on every resume, so edits made on the personal pages show when coming back.
     */
    override fun onResume() {
        super.onResume()
        // Without userInfo, avatar and name keep their last values.
        LoginInfo.userInfo?.let {
            avatar.value = it.headImgUrl
            name.value = it.nickName
        }
        getUnread()
    }

    @SuppressLint("CheckResult")
    private fun getUnread() {
        // Unread when any entry has a count above 0; a null list gives false, and an error leaves
        // the badge unchanged.
        PushHelper.getUnReadMsg().subscribe({ list ->
            hasUnread.value = list?.any { it.unreadCount > 0 } == true
        }, {})
    }

    /**
     * Opens a mine page in the container activity.
     */
    private fun open(route: String) {
        // Only the target route is passed; the container picks the page from it, with no params.
        ARouter.getInstance().build("/appbase/container")
                .withString("target", route)
                .navigation()
    }

    val personClick = BindingCommand<Any>(BindingAction { open("/personal/info") })

    val msgClick = BindingCommand<Any>(BindingAction { open("/mine/msg/list") })

    val homeClick = BindingCommand<Any>(BindingAction { open("/mine/home/list") })

    val deviceClick = BindingCommand<Any>(BindingAction { open("/mine/deviceType/list") })

    val serviceClick = BindingCommand<Any>(BindingAction { open("/mine/msg/service") })

    val issuesClick = BindingCommand<Any>(BindingAction { open("/mine/feedback") })

    val settingClick = BindingCommand<Any>(BindingAction { open("/mine/setting") })

    /**
     * The help center is a Weex page among the bundled help assets.
     */
    val helpClick = BindingCommand<Any>(BindingAction {
        // The help page runs through the Weex control route with a bundled asset script.
        ARouter.getInstance().build("/weex/deviceType/control")
                .withSerializable("weexBundle", WeexBundle("file:///android_asset/device-helpcenter/deviceProblems/problemDetail.js"))
                .navigation()
    })

    /**
     * Opens the robot-vacuum demo page.
     */
    val demoClick = BindingCommand<Any>(BindingAction {
        ARouter.getInstance().build("/weex/deviceType/yxSweeper").navigation()
    })
}
