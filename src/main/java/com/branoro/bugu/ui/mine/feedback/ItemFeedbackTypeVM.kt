/*
 * Wraps one feedback type for a list row. It exposes the type and its selected flag as LiveData
 * and hands itself to the navigator callback when clicked.
 */
package com.branoro.bugu.ui.mine.feedback

import android.arch.lifecycle.MutableLiveData

import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand

class ItemFeedbackTypeVM(vm:BaseViewModel,
                         type:FeedbackType,
                         isSelected: Boolean,
                         navigator: (ItemFeedbackTypeVM) -> Unit
):ItemBaseViewModel<BaseViewModel>(vm){
    val mType = MutableLiveData<FeedbackType>().apply { value = type }

    val isSelected = MutableLiveData<Boolean>().apply { value = isSelected }

    val itemClick = BindingCommand<Any>(object :BindingAction{
        override fun call() {
            // Passes the row itself, so the callback can read mType and change isSelected.
            navigator(this@ItemFeedbackTypeVM)
        }

    })
}
