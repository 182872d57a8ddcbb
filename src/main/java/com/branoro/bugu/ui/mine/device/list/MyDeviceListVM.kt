/*
 * ViewModel for a device list that flattens the homes from HomeHelper into one bindable list: a
 * header row for each home, followed by a row for each appliance in its rooms. getData rebuilds
 * that list, and the indices of rows that must not swipe, on every resume and on every HomeEvent
 * whose update flag is set. A confirmed delete calls the server, drops the row and posts
 * HomeEvent(true), so the bus subscription rebuilds the whole list. registerRxBus must run before
 * removeRxBus, because the subscription is only assigned there.
 */
package com.branoro.bugu.ui.mine.device.list

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.common.enumType.ListStatus
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.bus.RxSubscriptions
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.DeleteDeviceReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.utils.HomeHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.OnItemBind
import okhttp3.MediaType
import okhttp3.RequestBody

class MyDeviceListVM(application: Application) : BaseViewModel(application) {
    /**
     * Assigned in registerRxBus; reading it in removeRxBus before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSubscription: Disposable

    /**
     * 待展示的item
     */
    val itemVMs = ObservableArrayList<ItemDeviceVM>()

    /**
     * 展示类型
     */
    val itemSelector = OnItemBind<ItemDeviceVM> { itemBinding, position, item ->
        val layoutResId: Int = when (item!!.type) {
            // Each ItemType picks its own layout, so adding a type means adding a branch here.
            ItemDeviceVM.ItemType.HOME -> R.layout.item_device_home_title
            ItemDeviceVM.ItemType.DEVICE -> R.layout.item_device
        }
        // Binds the row view model to the `vm` variable of the chosen layout.
        itemBinding.set(BR.vm, layoutResId)
    }

    private val itemNavigator = object : ItemDeviceVM.ItemNavigator {
        override fun itemClick(itemVM: ItemDeviceVM) {
            // The route result is used only when it is a Fragment; any other result leaves the
            // click with no effect.
            val fragment = ARouter.getInstance().build("/mine/deviceType/info").navigation()
            if (fragment is Fragment) {
                val bundle = Bundle()
                // Passes the device under the "deviceInfo" key, which the target fragment reads
                // from its arguments.
                bundle.putSerializable("deviceInfo", itemVM.mDevice.value)
                fragment.arguments = bundle
                switchFragment(fragment)
            }
        }

        override fun itemDelete(itemVM: ItemDeviceVM) {
            // No dialog is shown when there is no current activity, so nothing is deleted.
            AppManager.currentActivity()?.let {
                MyDialogUtils.Builder(it)
                        .autoDismiss(true)
                        .title(getApplication<Application>().getString(R.string.delete_device))
                        .content(getApplication<Application>().getString(R.string.device_will_be_delete_from_home_member))
                        .positiveText("删除")
                        .positiveTextColor(ContextCompat.getColor(it, android.R.color.holo_red_light))
                        .negativeText("取消")
                        .onPositive { dialog ->
                            deleteItem(itemVM)
                        }
                        .buildDialog().showBasicDialog().show()
            }
        }
    }

    // 指定view是否可以侧滑
    val unSwipeRows = MutableLiveData<List<Int>>()

    override fun onResume() {
        super.onResume()
        // 页面返回时刷新列表
        getData()
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // This also fires for the event posted by deleteItem, so a successful delete ends in a
        // full rebuild.
        mSubscription = RxBus.toObservable(HomeEvent::class.java).subscribe { if (it.update) getData() }
        RxSubscriptions.add(mSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(mSubscription)
    }

    /**
     * 获取数据
     */
    private fun getData() {
        // Clears first, because each `itemVMs.size - 1` below must equal the index of the row just
        // added.
        itemVMs.clear()
        val unSwipeList = ArrayList<Int>()
        val list = HomeHelper.getHomeListHasDeviceSort()
        for (homeData in list) {
            // Header rows get no navigator, and their indices are always added to the no-swipe
            // list.
            itemVMs.add(ItemDeviceVM(this@MyDeviceListVM, ItemDeviceVM.ItemType.HOME, null, null, homeData))
            unSwipeList.add(itemVMs.size - 1)
            for (room in homeData.roomList) {
                for (appliance in room.applianceList) {
                    itemVMs.add(ItemDeviceVM(this@MyDeviceListVM, ItemDeviceVM.ItemType.DEVICE, itemNavigator, appliance))
                    // Example: home A (roleId 1001) with two devices gives rows 0–2, and only row
                    // 0 is blocked. Home B (any other roleId) with one device then gives rows 3–4,
                    // both blocked, so unSwipeRows becomes [0, 3, 4].
                    if (homeData.roleId != 1001) {
                        unSwipeList.add(itemVMs.size - 1)
                    }
                }
            }
        }
        unSwipeRows.value = unSwipeList
        // With no homes or devices the list is empty, and the page shows the EMPTY status.
        listStatus.value = if (itemVMs.isEmpty()) ListStatus.EMPTY else ListStatus.NORMAL
    }

    /**
     * 删除ItemVM
     */
    @SuppressLint("CheckResult")
    fun deleteItem(itemVM: ItemDeviceVM) {
        // If the device or its applianceCode is null, request is null and Gson serializes the body
        // as "null".
        val request = itemVM.mDevice.value?.applianceCode?.let { DeleteDeviceReq(it) }
        val requestBody = RequestBody.create(MediaType.parse("application/json"),
                Gson().toJson(request))
        RetrofitHelper.getHomeAndDeviceAPI().deleteDevice(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .compose(TokenHelper.handleApiToken(this))
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Updates the cached home data before the row is removed, so the rebuild
                    // started by the event no longer contains the device.
                    HomeHelper.removeDevice(itemVM.mDevice.value)
                    itemVMs.remove(itemVM)
                    RxBus.post(HomeEvent(true))
                },
                        {
                            dismissLoading()
                            // A toast appears only when the error is not handled as a
                            // login-invalid case.
                            if (!LoginInvalidUtils.handleInvalid(it, this)) {
                                ToastUtils.showShort(it.message)
                            }
                        },
                        {
                            dismissLoading()
                        })
    }
}
