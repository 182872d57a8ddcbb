package com.branoro.bugu.ui.mine.msgCenter.msgList.list

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.support.v7.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.binding.viewAdapter.recyclerview.ViewAdapter
import com.branoro.appbase.common.enumType.ListStatus
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.GsonUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.callback.MessageSimpleCallback
import com.branoro.bugu.entity.req.MessageListReq
import com.branoro.bugu.entity.resp.MsgResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM
import com.branoro.bugu.utils.PushHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Describe:消息中心列表
 */
class MsgListVM(
    application: Application,
    val listEmptyListener: (Boolean) -> Unit
) : BaseViewModel(application) {

    private var max: Int = 0

    val sysMsgUnread = MutableLiveData<Int>().apply { value = 0 }
    val serviceMsgUnread = MutableLiveData<Boolean>().apply { value = true }
    val isRefreshing = MutableLiveData<Boolean>().apply { value = false }
    val itemVMs = ObservableArrayList<ItemMsgVM>()
    val itemBinding =
        ItemBinding.of<ItemMsgVM>(BR.vm, R.layout.item_msg)

    private val itemNavigator = object : ItemMsgVM.ItemNavigator {
        override fun itemClick(message: MsgResp.Message) {
            switchFragment(
                ARouter.getInstance().build("/mine/msg/deviceType")
                    .withSerializable("message", message).navigation()
            )
        }

        override fun itemDelete(messageId: String, itemVm: ItemMsgVM) {
            // With no current activity, the delete confirmation is skipped silently.
            AppManager.currentActivity()?.let {
                MyDialogUtils.Builder(it)
                    .title("删除消息")
                    .content("是否删除这条消息？")
                    .onPositive(object : MyDialogUtils.SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            // The dialog is dismissed right after the delete request starts; the
                            // list changes later, in the callback.
                            deleteMessage(messageId, itemVm)
                            dialog.dismiss()
                        }
                    })
                    .onNegative(object : MyDialogUtils.SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            dialog.dismiss()
                        }
                    })
                    .buildDialog()?.showBasicDialog()?.show()
            }

        }
    }

    private var pageNum = 1
    private var pageSize = 20

    val previewSysMsg = MutableLiveData<String>()

    /**
     * The first page loads as soon as the view model is created, as a refresh, which also fetches
     * the unread count and the preview.
     */
    init {
        getData(true)
    }


    /**
     * 查看系统消息
     */
    val sysMsgClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            switchFragment(
                ARouter.getInstance().build("/mine/msg/sys")
                    .navigation()
            )
        }
    })

    /**
     * 查看服务通知
     */
    val serviceMsgClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            switchFragment(
                ARouter.getInstance().build("/mine/msg/service").navigation()
            )
        }
    })

    /**
     * 一键已读
     */
    val readClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // "-1" is the id passed to PushHelper for the mark-all-read action.
            PushHelper.setMessageReaded("-1", object : MessageSimpleCallback {
                override fun msgCallback(isSuccess: Boolean) {
                    if (isSuccess) {
                        // Only the items already loaded are updated locally; no reload follows.
                        itemVMs.forEach {//修改所有已读
                            it.mMsg.value?.set_readFlag(1)
                        }
                    }
                    // The unread badge is reset even when marking all as read fails, while the
                    // items keep their flags.
                    sysMsgUnread.value = 0
                }
            })
        }
    })

    val onRefreshCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            getData(true)
        }
    })

    val onLoadMoreCommand = object : ViewAdapter.RecyclerListener {
        override fun onLoadMore() {
            // max starts at 0, so until the first refresh reports a total, any load-more shows the
            // end toast and fetches nothing.
            if (itemVMs.size >= max) {
                ToastUtils.showShort("已经到底了")
                return
            }
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume the badge and preview are reloaded, but the list is not.
        getUnReadMsg()
        loadPreviewSysMsg()
    }

    /**
     * 获取未读系统消息数量
     */
    @SuppressLint("CheckResult")
    private fun getUnReadMsg() {
        PushHelper.getUnReadMsg().subscribe(Consumer { list ->
            list.forEach {
                // Only the "IOT-SYS" entry sets the badge; if none is returned the previous count
                // stays.
                if (it.from == "IOT-SYS") {
                    sysMsgUnread.value = it.unreadCount
                }
            }
        }, Consumer {
            ToastUtils.showShort(it.message)
        })
    }

    /**
     * 获取系统消息
     */
    @SuppressLint("CheckResult")
    private fun loadPreviewSysMsg() {

        // Page 1, size 1 of "IOT-SYS" returns only the newest system message, which is all the
        // preview needs.
        val deviceMessageListReq = MessageListReq(1, 1, "IOT-SYS")
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            Gson().toJson(deviceMessageListReq)
        )
        RetrofitHelper.getMessageAPI()
            .getDeviceMessageList(requestBody)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer())
            .map(ApiResponseFunc())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {

                // An empty result leaves previewSysMsg at its last value instead of clearing it.
                if (it.list.isNotEmpty()) {
                    val previewMsg = it.list[0]
                    // The preview is set only after extras parse; the parsed object is ignored,
                    // and the text falls back from notification content to extra content to extra
                    // tips.
                    previewMsg.messageBody?.extras?.let { extra ->
                        GsonUtils.fromJson(extra,
                            MsgResp.Message.MessageBodyBean.ExtrasBean::class.java,
                            object :
                                GsonUtils.GsonListener<MsgResp.Message.MessageBodyBean.ExtrasBean> {
                                override fun onParse(t: MsgResp.Message.MessageBodyBean.ExtrasBean) {
                                    val content = previewMsg.messageBody?.notification?.content
                                        ?: previewMsg.messageBody?.extra?.content
                                    previewSysMsg.value =
                                        content ?: previewMsg.messageBody?.extra?.tips
                                }
                            })
                    }
                }

            }, Consumer {
                if (!LoginInvalidUtils.handleInvalid(it, this)) {
                    ToastUtils.showShort(it.message)
                }
            })
    }

    /**
     * 消息列表
     */
    @SuppressLint("CheckResult")
    private fun getData(isRefresh: Boolean = false) {
        // A refresh clears the list before the request returns, so the list is empty while it
        // loads and stays empty if the request fails.
        if (isRefresh) {
            isRefreshing.value = true
            itemVMs.clear()
            pageNum = 1
            // A refresh also reloads the unread count and the system preview, so pull-to-refresh
            // updates the header as well as the list.
            getUnReadMsg()
            loadPreviewSysMsg()
        }
        // pageNum is advanced once the page arrives, so a failed page is asked for again on the
        // next load-more; a refresh resets it to 1 first.
        val deviceMessageListReq = MessageListReq(pageNum, pageSize)
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            Gson().toJson(deviceMessageListReq)
        )
        RetrofitHelper.getMessageAPI()
            .getDeviceMessageList(requestBody)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer())
            .map(ApiResponseFunc())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Only a refresh records total; load-more pages keep the first page's count, so
                // the end-of-list check uses the total seen at the last refresh.
                pageNum++
                if (isRefresh) max = it.total
                it.list.forEach { msg ->
                    itemVMs.add(ItemMsgVM(this@MsgListVM, itemNavigator, msg))
                }
                // The status is taken from the whole accumulated list, so an empty later page
                // still shows NORMAL when earlier pages have items.
                listStatus.value =
                    if (itemVMs.isEmpty()) ListStatus.EMPTY else ListStatus.NORMAL
            }, Consumer {
                // The error path and the completion Action both reset isRefreshing, so the spinner
                // stops whichever way the stream ends.
                isRefreshing.value = false
                if (!LoginInvalidUtils.handleInvalid(it, this)) {
                    ToastUtils.showShort(it.message)
                }
            }, Action {
                isRefreshing.value = false
            })
    }


    /**
     * 清除消息
     */
    fun clearData() {
        // This clears only the local list and pageNum and max are untouched, so a load-more
        // afterwards continues from the old page.
        itemVMs.clear()
        listStatus.value = ListStatus.EMPTY
    }

    /**
     * 删除消息
     */
    internal fun deleteMessage(messageId: String, itemVm: ItemMsgVM) {

        PushHelper.deleteMessage(messageId, object : MessageSimpleCallback {
            override fun msgCallback(isSuccess: Boolean) {
                if (isSuccess) {
                    // The item is removed only after the server reports success, so a failed
                    // delete leaves it on screen.
                    itemVMs.remove(itemVm)
                }
            }
        })
    }

}
