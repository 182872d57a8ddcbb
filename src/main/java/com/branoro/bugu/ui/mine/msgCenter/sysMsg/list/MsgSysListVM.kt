/*
 * Loads "IOT-SYS" messages from the message API one page at a time and wraps each one in an
 * ItemMsgVM inside itemVMs, which the list binds through itemBinding. The init block fetches the
 * first page. The refresh command resets paging and clears the list, and load-more fetches the
 * next page until the item count reaches the total stored at the last refresh. Item clicks open
 * the detail route with the message, and deletes ask for confirmation before PushHelper removes
 * the message. After each page, listStatus and the optional listEmptyListener report whether the
 * list is empty.
 */
package com.branoro.bugu.ui.mine.msgCenter.sysMsg.list

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.os.Bundle
import android.support.v4.app.Fragment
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
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.callback.MessageSimpleCallback
import com.branoro.bugu.entity.req.MessageListReq
import com.branoro.bugu.entity.resp.MsgResp
import com.branoro.bugu.entity.resp.PageListResp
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
 * @description: 系统消息列表页 VM
 * @className: MsgSysListVM
 */
class MsgSysListVM(application: Application,val listEmptyListener: ((Boolean) -> Unit)?=null) : BaseViewModel(application){
    //region state value
    val isRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    //endregion
    //region item value
    val itemVMs = ObservableArrayList<ItemMsgVM>()
    /**
     * Each ItemMsgVM is bound to the vm variable of the item_msg layout.
     */
    val itemBinding = ItemBinding.of<ItemMsgVM>(BR.vm, R.layout.item_msg)
    /**
     * One navigator is shared by all items; each ItemMsgVM receives it in its constructor.
     */
    private val itemNavigator = object : ItemMsgVM.ItemNavigator{
        override fun itemClick(message: MsgResp.Message) {
            // navigation() returns an untyped result; only a Fragment result is used, so any other
            // result makes the click do nothing.
            val h5Fragment = ARouter.getInstance()
                    .build("/mine/msg/sys/detail").navigation()
            if(h5Fragment is Fragment){
                val bundle = Bundle()
                // putSerializable compiles only because MsgResp.Message is Serializable; the
                // message is stored under the key "message".
                bundle.putSerializable("message",message)
                h5Fragment.arguments = bundle
                switchFragment(h5Fragment)
            }
        }
        override fun itemDelete(messageId: String,itemVm: ItemMsgVM) {
            // The dialog needs an activity; if there is no current activity, no dialog is shown
            // and the message stays.
            AppManager.currentActivity()?.run {
                MyDialogUtils.showBasicDialog(MyDialogUtils.Builder(this)
                        .title("删除消息")
                        .content("是否删除这条消息？")
                        .onPositive(object: MyDialogUtils.SingleButtonCallback{
                            override fun onClick(dialog: AlertDialog) {
                                // The delete request starts before the dialog closes, but the list
                                // changes only later, inside the PushHelper callback.
                                deleteMessage(messageId,itemVm) // 删除接口
                                dialog.dismiss()
                            }
                        })
                        .onNegative(object: MyDialogUtils.SingleButtonCallback{
                            override fun onClick(dialog: AlertDialog) {
                                dialog.dismiss()
                            }
                        }).buildDialog()).show()
            }
        }
    }
    /**
     * 删除消息
     */
    internal fun deleteMessage(messageId: String,itemVm: ItemMsgVM){
        PushHelper.deleteMessage(messageId,object : MessageSimpleCallback{
            override fun msgCallback(isSuccess: Boolean) {
                // The item is removed only when the delete succeeds; removing it from the
                // ObservableArrayList updates the bound RecyclerView.
                if(isSuccess){
                    itemVMs.remove(itemVm)
                }
            }
        })
    }
    //endregion
    //region page data
    private var max: Int = 0
    /**
     * pageNum is the next page to request: getData sends the current value and increments it once
     * the response arrives, so the first request asks for page 1 and the next one for page 2.
     */
    private var pageNum: Int = 1
    /**
     * The same pageSize of 20 is sent with every request.
     */
    private var pageSize: Int = 20
    /**
     * isRefreshing gets a value before getData, and the fetch starts as soon as the view model is
     * constructed.
     */
    init{
        isRefreshing.value = false
        getData(true)
    }
    @SuppressLint("CheckResult")
    private fun getData(isRefresh: Boolean){
        // A refresh restarts at page 1 and empties the list before the request, so the old items
        // disappear while loading.
        if (isRefresh){
            isRefreshing.value = true
            pageNum = 1
            itemVMs.clear()
        }
        //获取消息列表
        val deviceMessageListReq = MessageListReq(
                pageNum,pageSize,"IOT-SYS")
        // The request object is serialized with Gson and sent as a JSON body.
        val requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                Gson().toJson(deviceMessageListReq))
        val messageAPI = RetrofitHelper.getMessageAPI()
        // The request runs on the IO scheduler. Errors pass through exceptionTransformer,
        // ApiResponseFunc turns the response into a PageListResp, and the results are delivered on
        // the main thread.
        messageAPI.getDeviceMessageList(requestBody)
                .subscribeOn(Schedulers.io()) // 开启子线程访问网络
                .compose(RxUtils.exceptionTransformer()) // HTTP/异常拦截统一处理
                .map(ApiResponseFunc()) // 拦截器处理返回结果
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程访问UI
                .subscribe(Consumer {
                    // Example with total 45: the refresh loads 20 and sets max to 45, and one
                    // load-more brings the list to 40. A second load-more adds the last 5, and
                    // after that 45 >= 45 shows the end-of-list toast.
                    resp : PageListResp<MsgResp.Message> ->
                    pageNum++
                    if (isRefresh){
                        // max is taken only from a refresh response; load-more pages never change
                        // it.
                        max = resp.total
                    }
                    for (message in resp.list){
                        // Messages with a null body are skipped, so itemVMs can grow by fewer
                        // items than the page returned.
                        if(message.messageBody != null){
                            itemVMs.add(ItemMsgVM(this, itemNavigator,
                                    message))
                        }
                    }
                    // The status reflects the whole accumulated list, not just this page.
                    listStatus.value = if (itemVMs.isEmpty())
                        ListStatus.EMPTY else ListStatus.NORMAL
                    listEmptyListener?.invoke(itemVMs.isEmpty())
                },
                Consumer {
                    // On error the completion Action does not run, so isRefreshing must be cleared
                    // here as well.
                    throwable: Throwable ->
                    isRefreshing.value = false
                    //统一处理错误
                    if(!LoginInvalidUtils.handleInvalid(throwable,this)){
                        // The toast appears only when handleInvalid returns false, meaning it did
                        // not treat the error as an invalid login.
                        ToastUtils.showShort(throwable.message)
                    }
                },
                Action { isRefreshing.value = false })
    }
    /**
     * 清除列表
     */
    fun clearData(){
        // pageNum and max keep their values, so the next load-more continues from the old page
        // counter.
        itemVMs.clear()
        listStatus.value = ListStatus.EMPTY
    }
    //endregion
    //region command
    /**
     * 刷新列表
     */
    val onRefreshCommand = BindingCommand<Any>(BindingAction { getData(true) })
    /**
     * 加载列表
     */
    val onLoadMoreCommand = ViewAdapter.RecyclerListener{
        // Load-more compares the items held with the total from the last refresh; while fewer are
        // held, the next page is fetched.
        if(itemVMs.size >= max) {
            ToastUtils.showShort("已经到底了")
        }else{
            getData(false)
        }
    }
    //endregion
}
