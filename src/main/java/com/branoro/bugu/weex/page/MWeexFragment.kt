/*
 * A Weex page fragment that also acts as the native side of the Weex module bridge and as Weex's
 * navigator bar setter. Every WeexModuleInterface member is overridden only to forward to that
 * interface's own default body, so the real module behaviour lives in WeexModuleInterface and not
 * in this class. On the navigator side, push is the only method that does anything: it reads a
 * page url from a JSON string and opens DeviceControlActivity with a WeexBundle for it. The other
 * navigator methods report the request as not handled. newInstance and push both hand the bundle
 * over under the key "weexBundle", so the two paths stay in step only while that key matches.
 */
package com.branoro.bugu.weex.page

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.branoro.weexbase.WeexFragment
import com.branoro.weexbase.entities.request.DataTransmitReq
import com.branoro.weexbase.entities.weex.WeexBundle
import com.branoro.weexbase.entities.weex.cmd.BaseCmd
import com.branoro.weexbase.entities.weex.cmd.BurialPointCmd
import com.branoro.weexbase.entities.weex.cmd.CentralCloudCmd
import com.branoro.weexbase.entities.weex.cmd.CityInfoCmd
import com.branoro.weexbase.entities.weex.cmd.GetGPSCmd
import com.branoro.weexbase.entities.weex.cmd.JumpNativePageCmd
import com.branoro.weexbase.entities.weex.cmd.LuaCmd
import com.branoro.weexbase.entities.weex.cmd.PayCmd
import com.branoro.weexbase.entities.weex.cmd.SearchMapAddrCmd
import com.branoro.weexbase.entities.weex.cmd.SendMCloudCmd
import com.branoro.weexbase.entities.weex.cmd.ShareMsgCmd
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd
import com.branoro.weexbase.entities.weex.cmd.ShowControlPanelCmd
import com.branoro.weexbase.entities.weex.cmd.StartCmdP
import com.branoro.weexbase.entities.weex.cmd.ThirdPartyCmd
import com.branoro.weexbase.entities.weex.cmd.UnbindDeviceCmd
import com.branoro.weexbase.entities.weex.cmd.UpdateDeviceCmd
import com.branoro.weexbase.entities.weex.cmd.UploadImgCmd
import com.branoro.weexbase.entities.weex.cmd.WeatherInfoCmd
import com.branoro.weexbase.entities.weex.cmd.WeexToWebCmd
import com.branoro.weexbase.entities.weex.resp.BaseResp
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.CityInfoResp
import com.branoro.weexbase.entities.weex.resp.DataResp
import com.branoro.weexbase.entities.weex.resp.DevicePluginInfoResp
import com.branoro.weexbase.entities.weex.resp.DeviceResp
import com.branoro.weexbase.entities.weex.resp.DownloadResp
import com.branoro.weexbase.entities.weex.resp.GetGPSResp
import com.branoro.weexbase.entities.weex.resp.HomeInfoResp
import com.branoro.weexbase.entities.weex.resp.LoginInfoResp
import com.branoro.weexbase.entities.weex.resp.LuaResp
import com.branoro.weexbase.entities.weex.resp.MessageResp
import com.branoro.weexbase.entities.weex.resp.ReturnDataResp
import com.branoro.weexbase.entities.weex.resp.SearchMapAddrResp
import com.branoro.weexbase.entities.weex.resp.StatusDataResp
import com.branoro.weexbase.entities.weex.resp.TokenResp
import com.branoro.weexbase.entities.weex.resp.UploadImgResp
import com.branoro.weexbase.entities.weex.resp.UserInfoResp
import com.branoro.weexbase.entities.weex.resp.WeatherInfoResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter

import java.io.Serializable

/**
 * Combines three supertypes: WeexFragment supplies the page, WeexModuleInterface supplies the
 * bridge defaults, and IActivityNavBarSetter lets Weex's navigator call back into this fragment.
 */
class MWeexFragment : WeexFragment(), WeexModuleInterface, IActivityNavBarSetter {

    /**
     * The super<WeexModuleInterface> form calls the interface's default body by name. Removing an
     * override like this leaves the inherited default in place, while changing the qualifier would
     * send the call to another supertype.
     */
    override fun weexBundleToWeb(cmd: WeexToWebCmd) {
        super<WeexModuleInterface>.weexBundleToWeb(cmd)
    }

    /**
     * Both upload variants take the same command and response types and differ only in the default
     * they forward to. The callback may be null and is passed on unchanged.
     */
    override fun uploadImgFileToMas(cmd: UploadImgCmd, callBack: CallbackInterface<UploadImgResp, CallbackResp>?) {
        super<WeexModuleInterface>.uploadImgFileToMas(cmd, callBack)
    }

    override fun uploadImgFile(cmd: UploadImgCmd, callBack: CallbackInterface<UploadImgResp, CallbackResp>?) {
        super<WeexModuleInterface>.uploadImgFile(cmd, callBack)
    }

    override fun updateDeviceInfo(cmd: UpdateDeviceCmd, callBack: CallbackInterface<String, String>?) {
        super<WeexModuleInterface>.updateDeviceInfo(cmd, callBack)
    }

    override fun updateAutoList() {
        super<WeexModuleInterface>.updateAutoList()
    }

    override fun unbindDevice(cmd: UnbindDeviceCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        super<WeexModuleInterface>.unbindDevice(cmd, callBack)
    }

    override fun stopGPIInfo(cmd: BaseCmd, callBack: CallbackInterface<String, String>?) {
        super<WeexModuleInterface>.stopGPIInfo(cmd, callBack)
    }

    override fun startCmdProcess(cmd: StartCmdP, callBack: CallbackInterface<MessageResp<String>, CallbackResp>?) {
        super<WeexModuleInterface>.startCmdProcess(cmd, callBack)
    }

    override fun showSharePanel(context: Context?, cmd: SharePanelCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        super<WeexModuleInterface>.showSharePanel(context, cmd, callBack)
    }

    override fun showControlPanelPage(cmd: ShowControlPanelCmd, callBack: CallbackInterface<BaseResp, CallbackResp>?) {
        super<WeexModuleInterface>.showControlPanelPage(cmd, callBack)
    }

    override fun shareMsg(context: Context?, cmd: ShareMsgCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        super<WeexModuleInterface>.shareMsg(context, cmd, callBack)
    }

    override fun sendMCloudRequest(cmd: SendMCloudCmd, callBack: CallbackInterface<DataResp<JsonObject>, CallbackResp>?) {
        super<WeexModuleInterface>.sendMCloudRequest(cmd, callBack)
    }

    override fun sendCentralCloundRequest(cmd: CentralCloudCmd, callBack: CallbackInterface<String, String>?) {
        super<WeexModuleInterface>.sendCentralCloundRequest(cmd, callBack)
    }

    override fun searchMapAddress(cmd: SearchMapAddrCmd, callBack: CallbackInterface<SearchMapAddrResp, CallbackResp>?) {
        super<WeexModuleInterface>.searchMapAddress(cmd, callBack)
    }

    override fun scanCode(context: Context?, cmd: BaseCmd, callBack: CallbackInterface<StatusDataResp<String>, StatusDataResp<String>>?) {
        super<WeexModuleInterface>.scanCode(context, cmd, callBack)
    }

    /**
     * This is the only forwarder that takes a request object instead of a cmd; req and callback
     * are handed over as they are.
     */
    override fun requestDataTransmit(req: DataTransmitReq, callback: CallbackInterface<ReturnDataResp<JsonObject>, String>?) {
        super<WeexModuleInterface>.requestDataTransmit(req, callback)
    }

    override fun pay(cmd: PayCmd, callBack: CallbackInterface<String, String>?) {
        super<WeexModuleInterface>.pay(cmd, callBack)
    }

    override fun jumpNativePage(cmd: JumpNativePageCmd, callBack: CallbackInterface<String, String>?) {
        super<WeexModuleInterface>.jumpNativePage(cmd, callBack)
    }

    /**
     * Unlike the other forwarders, this one returns a value, so the default's answer is passed
     * straight back to the caller.
     */
    override fun isInteger(str: String): Boolean {
        return super<WeexModuleInterface>.isInteger(str)
    }

    override fun interfaceForThirdParty(cmd: ThirdPartyCmd, callBack: CallbackInterface<String, String>?) {
        super<WeexModuleInterface>.interfaceForThirdParty(cmd, callBack)
    }

    override fun getWeatherInfo(cmd: WeatherInfoCmd, callBack: CallbackInterface<WeatherInfoResp, CallbackResp>?) {
        super<WeexModuleInterface>.getWeatherInfo(cmd, callBack)
    }

    override fun getUserInfo(cmd: BaseCmd, callBack: CallbackInterface<UserInfoResp, String>?) {
        super<WeexModuleInterface>.getUserInfo(cmd, callBack)
    }

    /**
     * The WXSDKInstance is passed through untouched, so the default can tie the result to the
     * calling Weex instance; getDeviceInfo below does the same.
     */
    override fun getTxList(param: String, callBack: CallbackInterface<DataResp<JsonArray>, String>?, mInstance: WXSDKInstance?) {
        super<WeexModuleInterface>.getTxList(param, callBack, mInstance)
    }

    override fun getGPSInfo(cmd: GetGPSCmd, callBack: CallbackInterface<GetGPSResp, CallbackResp>?) {
        super<WeexModuleInterface>.getGPSInfo(cmd, callBack)
    }

    override fun getDevicePluginInfo(deviceId: String, callBack: CallbackInterface<DevicePluginInfoResp, CallbackResp>?) {
        super<WeexModuleInterface>.getDevicePluginInfo(deviceId, callBack)
    }

    override fun getDeviceInfo(cmd: BaseCmd, callBack: CallbackInterface<DeviceResp, String>?, mInstance: WXSDKInstance?) {
        super<WeexModuleInterface>.getDeviceInfo(cmd, callBack, mInstance)
    }

    override fun getCurrentHomeInfo(cmd: BaseCmd, callBack: CallbackInterface<HomeInfoResp, String>?) {
        super<WeexModuleInterface>.getCurrentHomeInfo(cmd, callBack)
    }

    override fun getCityInfo(cmd: CityInfoCmd, callBack: CallbackInterface<CityInfoResp, CallbackResp>?) {
        super<WeexModuleInterface>.getCityInfo(cmd, callBack)
    }

    /**
     * Here the callback is non-null, as in getAccessToken. Kotlin therefore rejects a null
     * callback at compile time, unlike the nullable-callback forwarders around it.
     */
    override fun getAuthToken(param: String, callBack: CallbackInterface<TokenResp, CallbackResp>) {
        super<WeexModuleInterface>.getAuthToken(param, callBack)
    }

    override fun getLoginInfo(cmd: BaseCmd, callBack: CallbackInterface<LoginInfoResp, CallbackResp>?) {
        super<WeexModuleInterface>.getLoginInfo(cmd, callBack)
    }

    override fun getAccessToken(param: String, callBack: CallbackInterface<DataResp<String>, DataResp<String>>) {
        super<WeexModuleInterface>.getAccessToken(param, callBack)
    }

    override fun downLoadDevicePlugin(deviceId: String, callBack: CallbackInterface<DownloadResp, CallbackResp>?) {
        super<WeexModuleInterface>.downLoadDevicePlugin(deviceId, callBack)
    }

    /**
     * This forwarder is fire-and-forget: it has no callback, so the Weex side gets no result back.
     */
    override fun burialPoint(cmd: BurialPointCmd) {
        super<WeexModuleInterface>.burialPoint(cmd)
    }

    override fun luaControl(cmd: LuaCmd, callBack: CallbackInterface<LuaResp, CallbackResp>?) {
        super<WeexModuleInterface>.luaControl(cmd, callBack)
    }

    override fun luaQuery(cmd: LuaCmd, callBack: CallbackInterface<LuaResp, CallbackResp>?) {
        super<WeexModuleInterface>.luaQuery(cmd, callBack)
    }

    /**
     * This is the only navigator method that returns true. When the fragment is not attached,
     * activity is null and nothing happens, yet true is still returned.
     */
    override fun push(param: String?): Boolean {
        activity?.let {
            // The inner let shadows the outer it: it is the parsed JsonObject here, while further
            // down it is the activity again. A param that parses to something other than a JSON
            // object makes asJsonObject throw IllegalStateException, which escapes push.
            val pageUrl = JsonParser().parse(param).asJsonObject.let {
                if (it.has("url")) {
                    // Example: for {"url":"page.js"}, pageUrl is "page.js". For {"title":"x"}
                    // there is no "url" key, so pageUrl is null.
                    it["url"].asString
                } else {
                    null
                }
            }
            // Only navigate when the request carries a page url
            if (pageUrl != null) {
                // The outer it, the host activity, is the Context for the explicit Intent. Because
                // it is non-null inside the let, building the intent cannot fail for lack of a
                // Context.
                val intent = Intent(it, DeviceControlActivity::class.java)
                // The cast makes the Serializable overload of putExtra the one chosen. The key
                // "weexBundle" is the same one newInstance writes into the fragment arguments.
                intent.putExtra("weexBundle", WeexBundle(pageUrl) as Serializable)
                // This uses the fragment's startActivity, so the new screen is launched from the
                // fragment's host activity.
                startActivity(intent)
            }
        }
        // The call is reported as handled whether or not an activity was started, for example when
        // the url is missing.
        return true
    }

    /**
     * A false return tells the navigator this setter did not handle pop. Each nav-bar method below
     * does the same and ignores its param.
     */
    override fun pop(param: String?): Boolean {
        return false
    }

    override fun clearNavBarLeftItem(param: String?): Boolean {
        return false
    }

    override fun clearNavBarMoreItem(param: String?): Boolean {
        return false
    }

    override fun setNavBarLeftItem(param: String?): Boolean {
        return false
    }

    override fun setNavBarRightItem(param: String?): Boolean {
        return false
    }

    override fun clearNavBarRightItem(param: String?): Boolean {
        return false
    }

    override fun setNavBarTitle(param: String?): Boolean {
        return false
    }

    override fun setNavBarMoreItem(param: String?): Boolean {
        return false
    }

    /**
     * The factory is the way to create the fragment with its bundle already set, because Fragment
     * arguments set before attachment survive re-creation by the framework.
     */
    companion object {
        fun newInstance(weexBundle: WeexBundle): MWeexFragment {
            val fragment = MWeexFragment()
            val args = Bundle()
            // This relies on WeexBundle being Serializable, which the cast in push also assumes.
            args.putSerializable("weexBundle", weexBundle)
            // Arguments are set before the fragment is returned, so they are in place before any
            // transaction adds it.
            fragment.arguments = args
            return fragment
        }
    }
}
