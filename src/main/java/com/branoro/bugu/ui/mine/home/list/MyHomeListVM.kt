/*
 * Backs a screen that lists the user's homes, built from HomeHelper.homeList into a bindable list
 * of ItemMyHomeVM rows grouped under two title rows by roleId. Rows call back through one shared
 * navigator to confirm deleting or leaving a home, and createHome opens an input dialog for a new
 * home name. Each confirmed action sends a JSON request through RetrofitHelper.homeAndDeviceAPI.
 * On success, both the list and HomeHelper are updated and a HomeEvent(true) is posted on RxBus,
 * which the subscription this class registers answers by rebuilding through getData.
 */
package com.branoro.bugu.ui.mine.home.list

import android.annotation.SuppressLint
import android.app.Application
import android.databinding.ObservableArrayList
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.text.TextUtils
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.bus.RxSubscriptions
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.CreatHomeReq
import com.branoro.bugu.entity.req.ExitOrDeleteHomeReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.HomeHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.OnItemBind
import okhttp3.MediaType
import okhttp3.RequestBody

class MyHomeListVM(application: Application) : BaseViewModel(application){

    /**
     * getData rebuilds this list entirely, while the delete, exit and create success callbacks
     * patch it in place.
     */
    val itemVMs = ObservableArrayList<ItemMyHomeVM>()

    // binding variable id 15, layout chosen by item type
    val itemSelector =
        OnItemBind<ItemMyHomeVM> { itemBinding, position, item ->
            val layoutId = if (item.type.value == ItemMyHomeVM.ItemType.CONTENT) R.layout.item_my_home else R.layout.layout_home_list_title
            // Both TITLE_CREATE and TITLE_INVITE get the title layout, since every type other than
            // CONTENT falls to it.
            itemBinding[15] = layoutId
        }


    /**
     * Set only in registerRxBus, so removeRxBus must not run before it or reading this lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mSubscription: Disposable
    override fun registerRxBus() {
        super.registerRxBus()
        // Any HomeEvent with update true rebuilds the whole list from HomeHelper, including the
        // events this class posts itself after a delete, exit or create.
        mSubscription = RxBus.toObservable(HomeEvent::class.java).subscribe {
            if (it.update) {
                getData()
            }
        }
        // Registered with RxSubscriptions so that removeRxBus can later remove this same
        // Disposable.
        RxSubscriptions.add(mSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(mSubscription)
    }

    /**
     * Homes with roleId 1001 go to the first group and all others to the second, and each
     * non-empty group gets its title row followed by its homes in HomeHelper order. For example,
     * A(1001), B(any other roleId), C(1001) yields TITLE_CREATE, A, C, TITLE_INVITE, B. An empty
     * homeList leaves the list empty, with no titles.
     */
    private fun getData() {
        itemVMs.clear()
        val homeList = HomeHelper.homeList
        val createList = ArrayList<HomeInfo>()
        val inviteList = ArrayList<HomeInfo>()
        for(it in homeList){
            if(it.roleId == 1001){
                createList.add(it)
            } else{
                inviteList.add(it)
            }
        }
        if(createList.size > 0){
            itemVMs.add(ItemMyHomeVM(this, itemNavigator, ItemMyHomeVM.ItemType.TITLE_CREATE))
            for(it in createList){
                itemVMs.add(ItemMyHomeVM(this, itemNavigator, homeInfo = it))
            }
        }
        if(inviteList.size > 0){
            itemVMs.add(ItemMyHomeVM(this, itemNavigator, ItemMyHomeVM.ItemType.TITLE_INVITE))
            for(it in inviteList){
                itemVMs.add(ItemMyHomeVM(this, itemNavigator, homeInfo = it))
            }
        }
    }

    /**
     * Every row gets this navigator. It only shows the confirmation dialog and hands the request
     * to the VM's private deleteHome or exitHome, and it shows nothing when AppManager has no
     * current activity.
     */
    private val itemNavigator = object : ItemMyHomeVM.ItemNavigator{
        override fun deleteHome(itemVM: ItemMyHomeVM, homegroupId: String) {
            AppManager.currentActivity()?.let {
                MyDialogUtils.Builder(it)
                        .title(R.string.is_confirm_delete)
                        .content(R.string.delete_home_will_delete_all_device_member)
                        .positiveText("删除")
                        .positiveTextColor(ContextCompat.getColor(it, android.R.color.holo_red_light))
                        .onPositive(object : MyDialogUtils.SingleButtonCallback {
                            override fun onClick(dialog: AlertDialog) {
                                // Three arguments resolve to the VM's private deleteHome rather
                                // than to this two-argument navigator method, so this is not
                                // recursion.
                                deleteHome(dialog, itemVM, homegroupId)
                            }

                        })
                        .onNegative(object : MyDialogUtils.SingleButtonCallback {
                            override fun onClick(dialog: AlertDialog) {
                                dialog.dismiss()
                            }

                        })
                        .buildDialog().showBasicDialog().show()
            }

        }

        // Same flow as deleteHome, but with no positiveText call, so the confirm button keeps the
        // builder's own label.
        override fun exitHome(itemVM: ItemMyHomeVM, homegroupId: String) {
            AppManager.currentActivity()?.let {
                MyDialogUtils.Builder(it)
                        .title(R.string.is_confirm_exit_mark)
                        .content(R.string.exit_home_cant_control_device)
                        .positiveTextColor(ContextCompat.getColor(it, android.R.color.holo_red_light))
                        .onPositive(object : MyDialogUtils.SingleButtonCallback {
                            override fun onClick(dialog: AlertDialog) {
                                exitHome(dialog, itemVM, homegroupId)
                            }

                        })
                        .onNegative(object : MyDialogUtils.SingleButtonCallback {
                            override fun onClick(dialog: AlertDialog) {
                                dialog.dismiss()
                            }

                        })
                        .buildDialog().showBasicDialog().show()
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block sees itemVMs and itemNavigator
     * already set. Moving it above them would hand an uninitialized navigator to every row.
     */
    init {
        getData()
    }

    @SuppressLint("CheckResult")
    private fun deleteHome(dialog: AlertDialog, itemVM: ItemMyHomeVM, homegroupId: String) {
        // The dialog closes before the request starts, so a failure is reported only by a toast.
        dialog.dismiss()
        val req = ExitOrDeleteHomeReq(homegroupId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(req))

        // Because doOnSubscribe sits below subscribeOn, showLoading runs on the subscribing thread
        // rather than on io. Loading is dismissed in onError or onComplete, not in onNext.
        RetrofitHelper.homeAndDeviceAPI.deleteHome(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Removes only this row; HomeHelper is updated before the event is posted, so
                    // the rebuild that follows already lacks this home.
                    itemVMs.remove(itemVM)
                    HomeHelper.removeHome(homegroupId)
                    RxBus.post(HomeEvent(true))
                }, {
                    dismissLoading()
                    // handleInvalid returning true means it has handled the error itself; only
                    // when it returns false is the raw message toasted.
                    if (!LoginInvalidUtils.handleInvalid(it, this@MyHomeListVM)) {
                        ToastUtils.showShort(it.message)
                    }
                }, {
                    dismissLoading()
                })

    }

    @SuppressLint("CheckResult")
    private fun exitHome(dialog: AlertDialog, itemVM: ItemMyHomeVM, homeGroupId: String) {
        dialog.dismiss()
        val req = ExitOrDeleteHomeReq(homeGroupId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(req))

        // Same chain as deleteHome, sending the same ExitOrDeleteHomeReq body to the exit endpoint
        // instead.
        RetrofitHelper.homeAndDeviceAPI.exitHome(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    itemVMs.remove(itemVM)
                    HomeHelper.removeHome(homeGroupId)
                    RxBus.post(HomeEvent(true))
                }, {
                    dismissLoading()
                    if (!LoginInvalidUtils.handleInvalid(it, this@MyHomeListVM)) {
                        ToastUtils.showShort(it.message)
                    }
                }, {
                    dismissLoading()
                })
    }

    /**
     * autoDismiss(false) keeps the dialog open after the input button is pressed, so the private
     * createHome decides when to close it. LengthFilter(15) caps the name at 15 characters.
     */
    fun createHome() {
        AppManager.currentActivity()?.let {
            MyDialogUtils.Builder(it)
                    .title(R.string.home_name)
                    .hint(R.string.input_home_name_pls)
                    .autoDismiss(false)
                    .onInput(object : MyDialogUtils.InputCallback {
                        override fun onClick(dialog: AlertDialog, content: String) {
                            createHome(dialog, content)
                        }

                    })
                    .onNegative(object : MyDialogUtils.SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            dialog.dismiss()
                        }

                    })
                    .buildDialog()
                    .showInputDialog(arrayOf(InputFilter.LengthFilter(15))).show()
        }
    }

    @SuppressLint("CheckResult")
    private fun createHome(dialog: AlertDialog, name: String) {
        // An empty name shows the hint as a toast and leaves the dialog open for another try. A
        // whitespace-only name is not empty to TextUtils and is sent as typed.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getApplication<Application>().getString(R.string.input_home_name_pls))
        } else {
            dialog.dismiss()
            //创建家庭
            val req = CreatHomeReq(name)
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(req))
            RetrofitHelper.homeAndDeviceAPI.creatHome(body)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe { showLoading() }
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Index 1 puts the new home just after the entry at position 0, which
                        // getData fills with the created-homes title whenever any created home
                        // exists; an empty list takes it at index 0.
                        itemVMs.add(minOf(1, itemVMs.size), ItemMyHomeVM(this@MyHomeListVM, itemNavigator, homeInfo = it))
                        // The returned home is inserted into the list and added to HomeHelper
                        // before the event is posted, so the rebuild it triggers includes the new
                        // home.
                        HomeHelper.addHome(it)
                        RxBus.post(HomeEvent(true))
                    }, {
                        dismissLoading()
                        if (!LoginInvalidUtils.handleInvalid(it, this@MyHomeListVM)) {
                            ToastUtils.showShort(it.message)
                        }
                    }, {
                        dismissLoading()
                        // Runs in onComplete, after onNext has inserted the row, and appends the
                        // submitted name to the success text.
                        ToastUtils.showShort("创建家庭成功$name")
                    })


        }
    }
}
