/*
 * Item view model whose content and time start as a fixed sentence and a fixed date string;
 * nothing here ever changes them.
 */
package com.branoro.bugu.ui.mine.msgCenter.msgList.detail

import android.arch.lifecycle.MutableLiveData
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel

class ItemDeviceMsgVM(vm: BaseViewModel) : ItemBaseViewModel<BaseViewModel>(vm){
    val content = MutableLiveData<String>().apply {
        value = "电子锅内无内胆，请确认内胆是否正常放置"
    }
    val time = MutableLiveData<String>().apply {
        value = "2018-12-05"
    }

}
