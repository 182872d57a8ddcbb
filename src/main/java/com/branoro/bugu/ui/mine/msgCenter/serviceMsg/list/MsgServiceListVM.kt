/*
 * Supplies the list screen with generated service-message rows. getData appends eleven
 * ItemServiceMsgVM entries of random type to an observable list, and the item binding maps each
 * one to the row layout. isRefreshing is set true before that work and false after it.
 */
package com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList

import com.branoro.appbase.binding.viewAdapter.recyclerview.ViewAdapter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.BR
import com.branoro.bugu.R

import me.tatarka.bindingcollectionadapter2.ItemBinding

class MsgServiceListVM(application: Application) : BaseViewModel(application) {
    val isRefreshing = MutableLiveData<Boolean>().apply { value = false }
    val itemVMs = ObservableArrayList<ItemServiceMsgVM>()
    val itemBinding = ItemBinding.of<ItemServiceMsgVM>(BR.vm, R.layout.item_service_msg)

    init {
        getData()
    }

    /**
     * The range 0..10 is inclusive, so each call adds 11 rows. The list starts at 11, grows to 22
     * after one load-more, and returns to 11 on refresh, because isRefresh clears it first.
     */
    private fun getData(isRefresh: Boolean = false) {
        isRefreshing.value = true
        if (isRefresh) itemVMs.clear()
        for (i in 0..10) {
            itemVMs.add(ItemServiceMsgVM(
                    this,
                    if (Math.random() > 0.5) ItemServiceMsgVM.ServiceMsgType.OFFER_MSG
                    else ItemServiceMsgVM.ServiceMsgType.SCHEDULE_MSG)
            )
        }
        isRefreshing.value = false
    }

    val readClick: BindingCommand<Any> = BindingCommand(BindingAction {
        //TODO 从数据库已阅消息
    })

    /**
     * Called from the fragment's confirm dialog. The ObservableArrayList change is pushed to the
     * bound adapter.
     */
    fun clearData() {
        itemVMs.clear()
    }

    val onRefreshCommand: BindingCommand<Any> = BindingCommand(BindingAction { getData(true) })

    /**
     * Load-more appends without clearing, so the list grows by 11 per call.
     */
    val onLoadMoreCommand: ViewAdapter.RecyclerListener = object : ViewAdapter.RecyclerListener {
        override fun onLoadMore() {
            getData()
        }
    }


}
