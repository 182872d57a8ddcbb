/*
 * Drives the home screen: it keeps the selected home and a refresh flag as LiveData and turns view
 * clicks into navigator calls, network requests or routing. When a HomeEvent with update set
 * arrives on the bus, it picks the home from HomeHelper's in-memory id, then the saved preference,
 * then the first home, and writes the chosen id back to HomeHelper. Pull-to-refresh reloads user
 * info and the home list. Adding a device passes through a role check, location permissions and
 * the GPS provider before routing. registerRxBus must run before removeRxBus, since the
 * subscription lives in a lateinit field.
 */
package com.branoro.bugu.ui.main.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity

import com.google.gson.Gson
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.SPUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.bus.RxSubscriptions
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.GetUserInfoReq
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.PojoMutableLiveData
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class HomeVM(application: Application, val navigator: HomeNavigator) : BaseViewModel(application){

    /**
     * Assigned in registerRxBus and read in removeRxBus; reading it before assignment throws
     * because it is lateinit.
     */
    private lateinit var mSubscription: Disposable
    /**
     * Starts false; getUserInfo clears it on error or completion, and nothing in this class sets
     * it true.
     */
    val isRefreshing= MutableLiveData<Boolean>().apply { value = false }
    /**
     * Home currently shown; only the HomeEvent handler assigns it.
     */
    val homeInfo  : PojoMutableLiveData<HomeInfo> = PojoMutableLiveData()

    override fun registerRxBus() {
        super.registerRxBus()
        // Handled on the main thread because the handler sets LiveData values directly.
        mSubscription=RxBus.toObservable(HomeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<HomeEvent>{
                // Events with update false are ignored.
                if(it.update){
                    // With no id in memory, the id saved under homeGroupId is tried, but only when
                    // there is a current activity to read preferences with.
                    if(HomeHelper.homegroupId==null) {
                        if(AppManager.currentActivity()!=null){
                            if(SPUtils.contains(AppManager.currentActivity()!!, "homeGroupId")){
                                val homeGroupId= SPUtils.get(AppManager.currentActivity()!!, "homeGroupId","") as String
                                // The saved id is used only if it still matches a home in
                                // HomeHelper.homeList; for example, saved "A" with homes [B, C]
                                // falls back to B.
                                if(containHome(homeGroupId)){
                                    HomeHelper.homegroupId=homeGroupId
                                    homeInfo.value = HomeHelper.getCurrentHomeById()
                                }else{
                                    homeInfo.value= HomeHelper.getFirstHome()
                                }
                            }else{
                                homeInfo.value= HomeHelper.getFirstHome()
                            }
                        }else{
                            homeInfo.value= HomeHelper.getFirstHome()
                        }
                    }else{
                        // An id already in memory takes priority over the saved preference.
                        homeInfo.value= HomeHelper.getCurrentHomeById()
                    }
                    // If the chosen home is null, the id becomes null too, so the next event
                    // repeats the fallback search.
                    HomeHelper.homegroupId=homeInfo.value?.homegroupId
                }
            })

        // Registered so removeRxBus can drop the same subscription.
        RxSubscriptions.add(mSubscription)
    }


    /**
     * Linear scan by homegroupId; an empty list gives false.
     */
    private fun containHome(homeId:String):Boolean{
        val homeList=HomeHelper.homeList
        homeList.forEach {
            if(it.homegroupId==homeId){
                return true
            }
        }
        return false
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(mSubscription)
    }

    /**
     * Serializes a default GetUserInfoReq to JSON and calls the account API on the io scheduler
     * with token handling, exception mapping and ApiResponseFunc unwrapping. The result is stored
     * via LoginInfo on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun getUserInfo(){
        val mReq = GetUserInfoReq()
        val body = RequestBody.create(MediaType.parse("application/json"),
                Gson().toJson(mReq))

        RetrofitHelper.getAccountAPI().getUserInfo(body)
                .subscribeOn(Schedulers.io())
                .compose(TokenHelper.handleApiToken(this))
                .compose(RxUtils.exceptionTransformer())
                .map(ApiResponseFunc())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LoginInfo.setUserInfo(it)
                },{
                    isRefreshing.value = false
                    // Hands the error and this view model to LoginInvalidUtils.
                    LoginInvalidUtils.handleInvalid(it,this)
                },{
                    isRefreshing.value = false
                })
    }

    /**
     * Starts the user-info request and the home-list reload independently; only the user-info
     * callbacks clear isRefreshing.
     */
    val onRefreshCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            getUserInfo()
            HomeHelper.getHomeList()
        }
    })


    val homeClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            navigator.showHomeStretch()
        }
    })

    /**
     * Checks run in order: creator role, current activity, both location permissions, then the GPS
     * provider. Each failure ends with a toast or dialog, except a missing activity, which does
     * nothing.
     */
    val addClick= BindingCommand<Any>(object :BindingAction{
        @SuppressLint("CheckResult")
        override fun call() {
            // 1001：家庭创建者
            if(HomeHelper.getCurrentHomeById()!=null&&HomeHelper.getCurrentHomeById()?.roleId==1001){
                val activity=AppManager.currentActivity()
                if(activity!=null){
                    //先申请定位权限
                    RxPermissions(activity as AppCompatActivity)
                            .request( Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe({
                                // True only when both location permissions are granted.
                                if(it){
                                    BurialPointUtils.buttonClick("device","adddevicebutton_click","bugu")
                                    //配网需要打开位置开关
                                    val locationManager:LocationManager=application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                    // Only the GPS provider is checked, so network location alone
                                    // still shows the dialog.
                                    if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                        // Each button dismisses the dialog in its own callback.
                                        MyDialogUtils.showBasicDialog(MyDialogUtils.Builder(activity)
                                                .autoDismiss(false)
                                                .title(R.string.app_name)
                                                .content(R.string.please_enable_location_access)
                                                .onPositive(object : MyDialogUtils.SingleButtonCallback {
                                                    override fun onClick(dialog: AlertDialog) {
                                                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                                        // Opens system location settings; after returning,
                                                        // the user must tap add again, because nothing here
                                                        // resumes the flow.
                                                        startActivity(intent)
                                                        dialog.dismiss()
                                                    }
                                                })
                                                .onNegative(object : MyDialogUtils.SingleButtonCallback {
                                                    override fun onClick(dialog: AlertDialog) {
                                                        dialog.dismiss()
                                                    }

                                                })
                                                .buildDialog()).show()
                                    }else{
                                        // Routes to the generic container page, passing the
                                        // add-device path as its target.
                                        ARouter.getInstance().build("/appbase/container")
                                                .withString("target", "/addDevice/index")
                                                .navigation()
                                    }
                                }else
                                    ToastUtils.showShort("拒绝授予定位权限将无法进行设备配网")

                            },{
                                // Error path of the permission request, separate from a plain
                                // denial.
                                ToastUtils.showShort("缺少获取定位权限将无法进行设备配网")
                            })
                }
            }else{
                // Also reached when there is no current home.
                ToastUtils.showShort("只有家庭创建者才有权限操作")
            }


        }
    })

    /**
     * Asks the navigator to show the room panel.
     */
    val roomStretchClick= BindingCommand<Any>(object :BindingAction{
        override fun call() {
           navigator.showRoomStretch()
        }
    })
}
