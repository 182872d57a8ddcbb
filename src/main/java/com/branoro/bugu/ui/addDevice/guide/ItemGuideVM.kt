/*
 * Holds one guide step for data binding: the constructor's index and content are copied once into
 * live data that a bound layout can observe.
 */
package com.branoro.bugu.ui.addDevice.guide

import android.arch.lifecycle.MutableLiveData

import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel

class ItemGuideVM(vm: BaseViewModel, index: Int, content: String) : ItemBaseViewModel<BaseViewModel>(vm) {

    val index: MutableLiveData<Int> = MutableLiveData()
    val content: MutableLiveData<String> = MutableLiveData()

    init {
        this.index.value = index
        this.content.value = content
    }
}
