/*
 * View model for one row in a list of homes. It keeps a HomeInfo in observable fields for the
 * layout to bind, and offers commands for tapping, deleting and exiting. The constructor stores
 * the HomeInfo, works out isOwner and, for the two title kinds, sets a localized heading, so
 * CONTENT rows keep a null title. A tap routes to "/mine/home/info" with the HomeInfo attached and
 * hands the resulting fragment to the parent vm's switchFragment. Delete and exit go to the
 * ItemNavigator together with this item and the home group id.
 */
package com.branoro.bugu.ui.mine.home.list

import android.arch.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.utils.PojoMutableLiveData
import java.io.Serializable

class ItemMyHomeVM(
        vm: BaseViewModel,
        navigator: ItemNavigator,
        type: ItemType = ItemType.CONTENT,
        homeInfo: HomeInfo? = null
) : ItemBaseViewModel<BaseViewModel>(vm) {


    /**
     * Each constant carries an Int code, and CONTENT is the default for rows built without a type
     * argument.
     */
    enum class ItemType(val type: Int) {
        CONTENT(0), TITLE_CREATE(1), TITLE_INVITE(2)
    }

    /**
     * The item passes itself along with the id, so the implementer knows which row the action came
     * from.
     */
    interface ItemNavigator {
        fun exitHome(itemVM: ItemMyHomeVM, homegroupId: String)
        fun deleteHome(itemVM: ItemMyHomeVM, homegroupId: String)
    }

    val mHomeInfo = PojoMutableLiveData<HomeInfo>()
    val type = MutableLiveData<ItemType>()
    val title = MutableLiveData<String>()
    val isOwner = MutableLiveData<Boolean>()

    init {
        // The next statement reads mHomeInfo.value, so this must come first; a null homeInfo makes
        // isOwner false, since null never equals 1001.
        mHomeInfo.value = homeInfo

        // role id 1001 marks the owner of the home
        isOwner.value = mHomeInfo.value?.roleId == 1001
        // The qualifier is required because the constructor parameter named type shadows this
        // property.
        this.type.value = type
        when (type) {
            ItemType.TITLE_CREATE -> title.value = vm.application.getString(R.string.i_created)
            ItemType.TITLE_INVITE -> title.value = vm.application.getString(R.string.invited_me)
            else -> {
            }
        }
    }

    val itemClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // Casting to Serializable? keeps null allowed, so a row without a home still
            // navigates, with null under "homeInfo".
            var fragment = ARouter.getInstance().build("/mine/home/info")
                    .withSerializable("homeInfo", mHomeInfo.value as Serializable?)
                    .navigation()
            vm.switchFragment(fragment)
        }

    })

    val deleteClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // Both delete and exit do nothing when the home or its homegroupId is null, and the !!
            // operators rely on this check.
            if (null != mHomeInfo.value?.homegroupId) {
                navigator.deleteHome(this@ItemMyHomeVM, mHomeInfo.value!!.homegroupId!!)
            }
        }
    })

    val exitClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            if (null != mHomeInfo.value?.homegroupId) {
                navigator.exitHome(this@ItemMyHomeVM, mHomeInfo.value!!.homegroupId!!)
            }
        }
    })

}
