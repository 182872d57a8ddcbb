/*
 * Renders a Weex bundle into a FrameLayout made in onCreateView and forwards the fragment
 * lifecycle to the current WXSDKInstance. Bridge calls arrive as ModuleEvents on RxBus and are
 * observed on the main thread from onCreate until onDestroy disposes the subscription.
 * onModuleEvent filters each event, then dispatches it; commandInterface calls branch again in
 * onCommand. Each handler gets the event's callback cast to the types it expects, so its reply
 * goes back to the caller. renderPage runs again on a reload event and replaces the instance and
 * its view.
 */
package com.branoro.weexbase

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.branoro.baselib.base.BaseFragment
import com.branoro.baselib.bus.RxBus
import com.branoro.weexbase.entities.ModuleEvent
import com.branoro.weexbase.entities.request.DataTransmitReq
import com.branoro.weexbase.entities.weex.WeexBundle
import com.branoro.weexbase.entities.weex.cmd.BackHandleCmd
import com.branoro.weexbase.entities.weex.cmd.BaseCmd
import com.branoro.weexbase.entities.weex.cmd.BurialPointCmd
import com.branoro.weexbase.entities.weex.cmd.CallTelCmd
import com.branoro.weexbase.entities.weex.cmd.CallTelListCmd
import com.branoro.weexbase.entities.weex.cmd.CentralCloudCmd
import com.branoro.weexbase.entities.weex.cmd.CityInfoCmd
import com.branoro.weexbase.entities.weex.cmd.GetGPSCmd
import com.branoro.weexbase.entities.weex.cmd.JumpNativePageCmd
import com.branoro.weexbase.entities.weex.cmd.LaunchMapCmd
import com.branoro.weexbase.entities.weex.cmd.LuaCmd
import com.branoro.weexbase.entities.weex.cmd.MulPhotoCmd
import com.branoro.weexbase.entities.weex.cmd.NativeSysCmd
import com.branoro.weexbase.entities.weex.cmd.PayCmd
import com.branoro.weexbase.entities.weex.cmd.PhotoCmd
import com.branoro.weexbase.entities.weex.cmd.RecordCmd
import com.branoro.weexbase.entities.weex.cmd.SearchMapAddrCmd
import com.branoro.weexbase.entities.weex.cmd.SendMCloudCmd
import com.branoro.weexbase.entities.weex.cmd.ShareMsgParams
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd
import com.branoro.weexbase.entities.weex.cmd.ShowControlPanelCmd
import com.branoro.weexbase.entities.weex.cmd.StartCmdP
import com.branoro.weexbase.entities.weex.cmd.ThirdPartyCmd
import com.branoro.weexbase.entities.weex.cmd.ToastCmd
import com.branoro.weexbase.entities.weex.cmd.UnbindDeviceCmd
import com.branoro.weexbase.entities.weex.cmd.UpdateDeviceCmd
import com.branoro.weexbase.entities.weex.cmd.UploadImgCmd
import com.branoro.weexbase.entities.weex.cmd.WeatherInfoCmd
import com.branoro.weexbase.entities.weex.cmd.WeexToWebCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.DataResp
import com.branoro.weexbase.entities.weex.resp.TokenResp
import com.branoro.weexbase.event.CommandOperation
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.BridgeInterface
import com.branoro.weexbase.module.utils.BridgeUtils
import com.branoro.weexbase.module.utils.CallbackInterface
import com.branoro.weexbase.utils.RenderUtils
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Hosts one Weex page: renders the "weexBundle" argument with the device's userTrackParams and
 * carries out the ModuleEvents the page's bridgeModule posts on RxBus, through this fragment's
 * BridgeInterface (a subclass implements it) and BridgeUtils.
 *
 * Events carrying an instance id are taken only by the page with that id; the others only by a
 * page that is resumed and visible, so a page in the background does not answer for another.
 */
open class WeexFragment : BaseFragment(), IWXRenderListener {

    /**
     * The instance is null before the first render and after onDestroy. Every lifecycle forward
     * and onModuleEvent check it, so events that arrive while it is null are dropped.
     */
    var wxInstance: WXSDKInstance? = null
        private set
    /**
     * Read once from the arguments in onCreate. When it is missing, renderPage returns at once and
     * the container stays empty.
     */
    private var weexBundle: WeexBundle? = null
    private var container: FrameLayout? = null
    /**
     * Starts true, so a page whose host never calls setVisibleToUser counts as visible for the
     * check in onModuleEvent.
     */
    private var visibleToUser = true
    /**
     * Kept so onDestroy can end the RxBus subscription. Without it, the fragment would keep
     * receiving events after it is destroyed.
     */
    private var eventDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weexBundle = arguments?.getSerializable("weexBundle") as? WeexBundle
        // The subscription is made here and not in onCreateView, so it lasts for the fragment's
        // whole life. observeOn moves each event to the main thread, because the handlers touch
        // views and the activity.
        eventDisposable = RxBus.toObservable(ModuleEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // One failing call must not end the subscription for the page's later calls.
                try {
                    onModuleEvent(it)
                } catch (e: RuntimeException) {
                    // Only RuntimeException is caught. That includes a ClassCastException from a
                    // data cast in onModuleEvent or onCommand that does not match the event's
                    // payload.
                    Log.e(TAG, "bridge call failed: code ${it.code}", e)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container exists before rendering, so onViewCreated, which the render listener calls
        // later, has a place to add the Weex root view.
        this.container = FrameLayout(inflater.context)
        renderPage()
        return this.container
    }

    /**
     * Renders the bundle in a new instance; the device fields the modules read go into its
     * userTrackParams (absent fields stay absent).
     */
    private fun renderPage() {
        val bundle = weexBundle ?: return
        // Any previous instance is destroyed first, so a WEEX_PAGE_RELOAD does not leave the old
        // instance alive beside the new one.
        wxInstance?.onActivityDestroy()
        val instance = WXSDKInstance(activity)
        // Registered before rendering, so onViewCreated and onException receive this instance's
        // callbacks.
        instance.registerRenderListener(this)
        bundle.deviceId?.let { instance.addUserTrackParameter("deviceId", it) }
        bundle.deviceType?.let { instance.addUserTrackParameter("deviceType", it) }
        bundle.deviceName?.let { instance.addUserTrackParameter("deviceName", it) }
        bundle.deviceSubType?.let { instance.addUserTrackParameter("deviceSubType", it) }
        bundle.deviceSn?.let { instance.addUserTrackParameter("deviceSn", it) }
        // Unlike the nullable device fields above, isOnline is added every time.
        instance.addUserTrackParameter("isOnline", bundle.isOnline)
        // Stored before rendering, so onModuleEvent compares page events against this instance's
        // id and not the destroyed one's.
        wxInstance = instance
        RenderUtils.renderLocal(activity, bundle.jsRootPath, instance)
        instance.onActivityCreate()
    }

    /**
     * Called by the tab host when this page is shown or hidden.
     */
    fun setVisibleToUser(visible: Boolean) {
        // Hiding only clears the flag, which blocks non-page events in onModuleEvent. Showing also
        // resumes the instance, as onResume does.
        visibleToUser = visible
        if (visible) {
            wxInstance?.onActivityResume()
        }
    }

    override fun onStart() {
        super.onStart()
        wxInstance?.onActivityStart()
    }

    override fun onResume() {
        super.onResume()
        wxInstance?.onActivityResume()
    }

    override fun onDestroy() {
        // Disposed before the instance is destroyed and cleared, so the subscription ends together
        // with the fragment.
        eventDisposable?.dispose()
        wxInstance?.onActivityDestroy()
        // Cleared so that later lifecycle forwards and events find null and do nothing.
        wxInstance = null
        super.onDestroy()
    }

    override fun onViewCreated(instance: WXSDKInstance?, view: View?) {
        // Removes the previous render's view, so after a reload only the new root view is in the
        // container.
        container?.removeAllViews()
        container?.addView(view)
    }

    override fun onRenderSuccess(instance: WXSDKInstance?, width: Int, height: Int) {
    }

    override fun onException(instance: WXSDKInstance?, errCode: String?, msg: String?) {
        // Render failures are only logged. The container keeps the view it already had, or stays
        // empty.
        Log.e(TAG, "render failed: $errCode $msg")
    }

    /**
     * Casts the event's callback to the success and failure types the handler expects. Generics
     * are erased, so a wrong type fails only when the handler invokes the callback. A null
     * callback stays null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <S, F> callback(event: ModuleEvent<*, *, *>) = event.callback as CallbackInterface<S, F>?

    @Suppress("UNCHECKED_CAST")
    private fun onModuleEvent(event: ModuleEvent<*, *, *>) {
        // Without an instance or an AppCompatActivity host nothing can be dispatched, so the event
        // is ignored.
        val instance = wxInstance ?: return
        val act = activity as? AppCompatActivity ?: return
        // Page events skip the resumed-and-visible check. A hidden or paused page still handles
        // its own loading, keyboard, path, back and reload calls.
        if (event.code in PAGE_CODES) {
            if (event.data != instance.instanceId) return
        } else if (!isResumed || !visibleToUser) {
            return
        }
        // This is null when the subclass does not implement BridgeInterface. The bridge? calls
        // then do nothing and their callbacks never fire, while the BridgeUtils cases still run.
        val bridge = this as? BridgeInterface
        val data = event.data
        // The match is on enum ordinals, so senders must post EventCode ordinals. A code with no
        // case here has no effect.
        when (event.code) {
            EventCode.START_CMD_PROCESS.ordinal -> bridge?.startCmdProcess(data as StartCmdP, callback(event))
            EventCode.SEND_M_CLOUD_REQUEST.ordinal -> bridge?.sendMCloudRequest(data as SendMCloudCmd, callback(event))
            EventCode.INTERFACE_FOR_THIRD_PARTY.ordinal -> bridge?.interfaceForThirdParty(data as ThirdPartyCmd, callback(event))
            EventCode.SHOW_LOADING.ordinal -> showLoading()
            // The message travels as the event data, so this code is not in PAGE_CODES and is
            // subject to the visibility check.
            EventCode.SHOW_LOADING_WITH_MSG.ordinal -> showLoading(data as String)
            // Both hide codes are page events, so their data is the sender's instance id, not a
            // message.
            EventCode.HIDE_LOADING.ordinal, EventCode.HIDE_LOADING_WITH_MSG.ordinal -> dismissLoading()
            EventCode.SHOW_SHARE_PANEL.ordinal -> bridge?.showSharePanel(act, data as SharePanelCmd, callback(event))
            EventCode.COMMAND_INTERFACE.ordinal -> onCommand(event, bridge, act, instance)
            EventCode.SEND_CENTRAL_CLOUD_REQUEST.ordinal -> bridge?.sendCentralCloundRequest(data as CentralCloudCmd, callback(event))
            EventCode.GET_DEVICE_PLUGIN_INFO.ordinal -> bridge?.getDevicePluginInfo(data as String, callback(event))
            EventCode.DOWNLOAD_DEVICE_PLUGIN.ordinal -> bridge?.downLoadDevicePlugin(data as String, callback(event))
            EventCode.SHOW_CONTROL_PANEL_PAGE.ordinal -> bridge?.showControlPanelPage(data as ShowControlPanelCmd, callback(event))
            EventCode.UPDATE_AUTO_LIST.ordinal -> bridge?.updateAutoList()
            EventCode.REQUEST_DATA_TRANSMIT.ordinal -> bridge?.requestDataTransmit(data as DataTransmitReq, callback(event))
            EventCode.KILL_KEYBOARD.ordinal -> BridgeUtils.killKeyboard(act)
            EventCode.GET_TX_LIST.ordinal -> bridge?.getTxList(data as String, callback(event), instance)
            // These two handlers need a non-null callback. When the event has none, return drops
            // the event before the bridge is called.
            EventCode.GET_AUTH_TOKEN.ordinal ->
                bridge?.getAuthToken(data as String, callback<TokenResp, CallbackResp>(event) ?: return)
            EventCode.GET_ACCESS_TOKEN.ordinal ->
                bridge?.getAccessToken(data as String, callback<DataResp<String>, DataResp<String>>(event) ?: return)
            EventCode.BACK_TO_NATIVE.ordinal -> BridgeUtils.backToNative(act)
            // A page event, so its data is the instance id; only the instance and callback are
            // passed on.
            EventCode.GET_WEEX_PATH.ordinal -> BridgeUtils.getWeexPath(instance, callback(event))
            EventCode.TOAST.ordinal -> BridgeUtils.toast(instance, data as ToastCmd)
            // Re-renders the same bundle; renderPage destroys the old instance and swaps in the
            // new view.
            EventCode.WEEX_PAGE_RELOAD.ordinal -> renderPage()
            EventCode.BLUETOOTH_RECEIVE_DATA.ordinal ->
                instance.fireGlobalEventCallback("receiveMessageFromApp", data as Map<String, Any>)
        }
    }

    /**
     * commandInterface calls, told apart by their "operation".
     */
    private fun onCommand(event: ModuleEvent<*, *, *>, bridge: BridgeInterface?, act: AppCompatActivity, instance: WXSDKInstance) {
        val data = event.data
        // The pay command alone is no BaseCmd.
        if (data is PayCmd) {
            bridge?.pay(data, callback(event))
            return
        }
        // Every other commandInterface payload must be a BaseCmd. Anything else throws a
        // ClassCastException, which the subscription in onCreate catches and logs.
        val cmd = data as BaseCmd
        // Dispatch is on the operation value. Each case then casts to the command class that
        // operation carries, and an operation with no case is ignored.
        when (cmd.operation) {
            CommandOperation.LUA_QUERY.type -> bridge?.luaQuery(cmd as LuaCmd, callback(event))
            CommandOperation.LUA_CONTROL.type -> bridge?.luaControl(cmd as LuaCmd, callback(event))
            CommandOperation.CALL_TEL.type -> BridgeUtils.callTel(act, cmd as CallTelCmd, callback(event))
            CommandOperation.CALL_TELL_LIST.type -> BridgeUtils.callTelList(act, cmd as CallTelListCmd, callback(event))
            // Operations without their own command class get the plain BaseCmd.
            CommandOperation.GET_USER_INFO.type -> bridge?.getUserInfo(cmd, callback(event))
            CommandOperation.HAPTIC_FEEDBACK.type -> BridgeUtils.hapticFeedback(act, cmd, callback(event))
            CommandOperation.STOP_GPS_INFO.type -> bridge?.stopGPIInfo(cmd, callback(event))
            CommandOperation.OPEN_NATIVE_SYSTEM_SETTING.type ->
                BridgeUtils.openNativeSystemSetting(act, cmd as NativeSysCmd, callback(event))
            CommandOperation.SHARE_MSG.type -> bridge?.shareMsg(act, (cmd as ShareMsgParams).params, callback(event))
            CommandOperation.GET_NETWORK_STATUS.type -> BridgeUtils.getNetworkStatus(callback(event))
            CommandOperation.GET_CURRENT_HOME_INFO.type -> bridge?.getCurrentHomeInfo(cmd, callback(event))
            CommandOperation.GET_DEVICE_INFO.type -> bridge?.getDeviceInfo(cmd, callback(event), instance)
            CommandOperation.UPDATE_DEVICE_INFO.type -> bridge?.updateDeviceInfo(cmd as UpdateDeviceCmd, callback(event))
            CommandOperation.JUMP_NATIVE_PAGE.type -> bridge?.jumpNativePage(cmd as JumpNativePageCmd, callback(event))
            CommandOperation.SET_BACK_HANDLE.type -> BridgeUtils.setBackHandle(act, cmd as BackHandleCmd, callback(event))
            CommandOperation.SCAN_CODE.type -> bridge?.scanCode(act, cmd, callback(event))
            CommandOperation.START_RECORD_AUDIO.type ->
                BridgeUtils.checkRecordAudioPermission(act, cmd as RecordCmd, callback(event), instance)
            CommandOperation.STOP_RECORD_AUDIO.type -> BridgeUtils.stopRecordAudio(callback(event))
            CommandOperation.TAKE_PHOTO.type -> BridgeUtils.takePhoto(act, act, cmd as PhotoCmd, callback(event))
            CommandOperation.CHOOSE_PHOTO.type -> BridgeUtils.choosePhoto(act, act, cmd as PhotoCmd, callback(event))
            CommandOperation.GET_GPS_INFO.type -> bridge?.getGPSInfo(cmd as GetGPSCmd, callback(event))
            CommandOperation.GET_LOGIN_INFO.type -> bridge?.getLoginInfo(cmd, callback(event))
            CommandOperation.LAUNCH_MAP_APP.type -> BridgeUtils.launchMapApp(act, cmd as LaunchMapCmd, callback(event))
            CommandOperation.SEARCH_MAP_ADDRESS.type -> bridge?.searchMapAddress(cmd as SearchMapAddrCmd, callback(event))
            CommandOperation.CHOOSE_MUL_PHOTO.type -> BridgeUtils.chooseMulPhoto(act, cmd as MulPhotoCmd, callback(event))
            CommandOperation.GET_ADDRESS_BOOK_PERSON.type -> BridgeUtils.getAddressBookPerson(act, act, cmd, callback(event))
            CommandOperation.GET_CITY_INFO.type -> bridge?.getCityInfo(cmd as CityInfoCmd, callback(event))
            CommandOperation.GET_WEATHER_INFO.type -> bridge?.getWeatherInfo(cmd as WeatherInfoCmd, callback(event))
            CommandOperation.UPLOAD_IMAGE_INFO.type -> bridge?.uploadImgFile(cmd as UploadImgCmd, callback(event))
            CommandOperation.UPLOAD_IMG_FILE_TO_MAS.type -> bridge?.uploadImgFileToMas(cmd as UploadImgCmd, callback(event))
            // The burial point and web-bundle calls take no callback, so the page gets no reply
            // for them.
            CommandOperation.BURIAL_POINT.type -> bridge?.burialPoint(cmd as BurialPointCmd)
            CommandOperation.WEEX_BUNDLE_TO_WEB.type -> bridge?.weexBundleToWeb(cmd as WeexToWebCmd)
            CommandOperation.UNBIND_DEVICE.type -> bridge?.unbindDevice(cmd as UnbindDeviceCmd, callback(event))
        }
    }

    /**
     * PAGE_CODES holds ordinals, so onModuleEvent can test event.code, an Int, with a plain
     * membership check.
     */
    companion object {
        private const val TAG = "WeexFragment"

        /** Events whose data is the instance id of the page that sent them. */
        private val PAGE_CODES = listOf(EventCode.SHOW_LOADING, EventCode.HIDE_LOADING, EventCode.HIDE_LOADING_WITH_MSG,
            EventCode.KILL_KEYBOARD, EventCode.BACK_TO_NATIVE, EventCode.GET_WEEX_PATH, EventCode.WEEX_PAGE_RELOAD)
            .map { it.ordinal }
    }
}
