/*
 * Holds one line of a service quote as observable values (title, unit price, unit, quantity,
 * description) that a row layout can bind to; every instance starts with the same preset values.
 */
package com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail

import android.arch.lifecycle.MutableLiveData
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import java.math.BigDecimal

class ItemServiceOfferVM(vm: BaseViewModel) : ItemBaseViewModel<BaseViewModel>(vm) {

    val title = MutableLiveData<String>().also { it.value = "拆旧机费" }
    /**
     * A price of 30 at a quantity of 1.0 gives 30 for one line, so three such lines come to 90.
     */
    val price = MutableLiveData<BigDecimal>().also { it.value = BigDecimal.valueOf(30) }
    val unit = MutableLiveData<String>().also { it.value = "台" }
    val qty = MutableLiveData<Double>().also { it.value = 1.0 }
    val content = MutableLiveData<String>().also { it.value = "安装新机同时拆旧机收费，不分品牌" }
}
