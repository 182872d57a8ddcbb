/*
 * Backs one photo slot in a list. It holds an optional image path, offers a delete control only
 * when that path is non-empty, and forwards clicks and delete taps to the ItemListener with itself
 * as the argument.
 */
package com.branoro.bugu.ui.mine.feedback

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils

import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand

class ItemSelectPhotoVM(vm:BaseViewModel,listener: ItemListener,imgUrl:String?=null):ItemBaseViewModel<BaseViewModel>(vm){

    interface ItemListener{
        fun onClick(itemVM: ItemSelectPhotoVM)
        fun onDelete(itemVM: ItemSelectPhotoVM)
    }
    val imgUrl = MutableLiveData<String>().apply { value = imgUrl }

    val canDelete = MutableLiveData<Boolean>().apply { value = false }

    init {
        // Null and empty paths both count as empty, so a blank slot gets no delete control. The
        // flag is set once here and does not follow later imgUrl changes.
        canDelete.value = !TextUtils.isEmpty(imgUrl)
    }

    val itemClick = BindingCommand<Any>(object :BindingAction{
        override fun call() {
            listener.onClick(this@ItemSelectPhotoVM)
        }
    })

    val deleteClick = BindingCommand<Any>(object : BindingAction{
        override fun call() {
            listener.onDelete(this@ItemSelectPhotoVM)
        }

    })

}
