/*
 * Feeds the quote detail screen with observable values: header texts, a list of item view models
 * together with the binding that maps each one to its row layout, a total, work-order fields and
 * the text and visibility of a confirm button. Every value is set once when the model is built.
 */
package com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.view.View
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.BR
import com.branoro.bugu.R
import me.tatarka.bindingcollectionadapter2.ItemBinding
import java.math.BigDecimal

class MsgServiceOfferVM(application: Application) : BaseViewModel(application) {

    val title = MutableLiveData<String>().also { it.value = "安装服务收费报价单" }
    val deviceName = MutableLiveData<String>().also { it.value = "布谷台式洗碗机" }

    /**
     * The list is filled with three identical rows at construction, each with this model as its
     * parent, and nothing here changes it afterwards.
     */
    val itemVMs = ObservableArrayList<ItemServiceOfferVM>().also {
        repeat(3) { _ ->
            it.add(ItemServiceOfferVM(this))
        }
    }
    /**
     * Each row is inflated from item_service_offer, with its item model bound to the vm variable.
     */
    val itemBinding: ItemBinding<ItemServiceOfferVM> = ItemBinding.of(BR.vm, R.layout.item_service_offer)

    /**
     * The total is set directly and not summed from itemVMs, so it matches 3 × 30 × 1.0 only while
     * the item presets stay unchanged.
     */
    val totalPrice = MutableLiveData<BigDecimal>().also { it.value = BigDecimal.valueOf(90.0) }
    val workOrderName = MutableLiveData<String>().also { it.value = "安装布谷台式洗碗机" }
    val workOrderNo = MutableLiveData<String>().also { it.value = "KEYI 12345 4568" }
    val workOrderTime = MutableLiveData<String>().also { it.value = "2017年8月20日 10:10" }
    val workOrderContact = MutableLiveData<String>().also { it.value = "令狐冲" }
    val workOrderPhone = MutableLiveData<String>().also { it.value = "130****0000" }
    val workOrderAddress = MutableLiveData<String>().also { it.value = "示例省 示例市 示例镇 示例广场" }

    val confirmBtn = MutableLiveData<String>().also { it.value = "查看工单详情" }
    /**
     * Holds a View visibility constant, which the layout can bind to show or hide the button.
     */
    val confirmVisi = MutableLiveData<Int>().also { it.value = View.VISIBLE }
    val confirmClick = BindingCommand<Any>(BindingAction {

    })
}
