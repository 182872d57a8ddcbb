/*
 * Starts the Weex SDK for the application in a fixed sequence. It first sets the bridge and debug
 * flags and custom options, then initializes the engine with image, WebSocket and JS exception
 * adapters. After initialization it installs an accessibility role adapter on the SDK manager
 * singleton. Finally it registers native modules and components under the string names that JS
 * bundles use to reach them, and registers BindingX. The custom options are all added before
 * initialize.
 */
package com.branoro.weexbase.utils

import android.app.Application
import android.os.Build
import com.alibaba.android.bindingx.plugin.weex.BindingX
import com.branoro.baselib.utils.statusBar.StatusBarUtils
import com.branoro.bugu.weex.module.blueTooth.BlueToothModule
import com.branoro.weexbase.BuildConfig
import com.branoro.weexbase.adapter.DefaultAccessibilityRoleAdapter
import com.branoro.weexbase.adapter.DefaultWebSocketAdapterFactory
import com.branoro.weexbase.adapter.GlideImageAdapter
import com.branoro.weexbase.adapter.JSExceptionAdapter
import com.branoro.weexbase.components.barChart.MSmartWXBarChart
import com.branoro.weexbase.components.lineChart.MSmartWXLineChart
import com.branoro.weexbase.components.lottie.LottieModule
import com.branoro.weexbase.components.lottie.MSmartWXLottieView
import com.branoro.weexbase.components.picker.PickerModule
import com.branoro.weexbase.components.progressCycle.MSmartWXProgressCycle
import com.branoro.weexbase.components.seekBar.MSmartWXSeekBar
import com.branoro.weexbase.module.BridgeModule
import com.branoro.weexbase.module.NavigatorModule
import com.taobao.weex.InitConfig
import com.taobao.weex.WXEnvironment
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKManager
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory
import com.taobao.weex.bridge.WXBridgeManager
import com.taobao.weex.common.WXException
import com.yx.sweeper.MapView
import com.yx.sweeper.MonitoringComponent
import com.yx.sweeper.RobotTaskModule
import com.yx.sweeper.VolumeSeekBar

object WeexManager {

    /**
     * WXException comes from the module and component registration calls, which are declared to
     * throw it. A failure there stops the registrations that follow.
     */
    @Throws(WXException::class)
    fun initWeex(application: Application) {
        // The "wson_on" global config switches the JS bridge to the WSON data format.
        WXBridgeManager.updateGlobalConfig("wson_on")
        // Debug logging and the debuggable flag follow BuildConfig.DEBUG, so both are off in
        // release builds.
        WXEnvironment.setOpenDebugLog(BuildConfig.DEBUG)
        WXEnvironment.setApkDebugable(BuildConfig.DEBUG)
        WXSDKEngine.addCustomOptions("appName", "Bugu")
        WXSDKEngine.addCustomOptions("appGroup", "WXApp-Bugu")
        // Custom option values are strings, so the status bar height is converted to text here.
        WXSDKEngine.addCustomOptions("statusBarHeight", StatusBarUtils.getStatusBarHeight(application).toString())
        // Becomes "true" on Android 5.0 (API 21) and later, "false" below.
        WXSDKEngine.addCustomOptions("isImmersion", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP).toString())

        WXSDKEngine.initialize(
            application,
            InitConfig.Builder()
                .setImgAdapter(GlideImageAdapter())
                .setWebSocketAdapterFactory(DefaultWebSocketAdapterFactory() as IWebSocketAdapterFactory?)
                .setJSExceptionAdapter(JSExceptionAdapter())
                .build()
        )
        val instance: WXSDKManager = WXSDKManager.getInstance()
        // This is set on the SDK manager singleton after initialize, rather than through
        // InitConfig.
        instance.accessibilityRoleAdapter = DefaultAccessibilityRoleAdapter()

        // Each string is the name JS code uses, as a module name for registerModule or as a tag
        // name for registerComponent.
        WXSDKEngine.registerModule("bridgeModule", BridgeModule::class.java)
        WXSDKEngine.registerModule("navigator", NavigatorModule::class.java)
        WXSDKEngine.registerComponent("midea-seek-bar", MSmartWXSeekBar::class.java)
        WXSDKEngine.registerComponent("midea-progresscycle-view", MSmartWXProgressCycle::class.java)
        WXSDKEngine.registerModule("picker", PickerModule::class.java)
        WXSDKEngine.registerComponent("midea-barchart-view", MSmartWXBarChart::class.java)
        WXSDKEngine.registerComponent("midea-linechart-view", MSmartWXLineChart::class.java)
        WXSDKEngine.registerModule("lottieModule", LottieModule::class.java)
        WXSDKEngine.registerComponent("midea-lottie-view", MSmartWXLottieView::class.java)
        WXSDKEngine.registerModule("RobotTaskModule", RobotTaskModule::class.java)
        WXSDKEngine.registerModule("blueToothModule", BlueToothModule::class.java)
        WXSDKEngine.registerComponent("MapView", MapView::class.java)
        WXSDKEngine.registerComponent("MDCameraComponent", MonitoringComponent::class.java)
        WXSDKEngine.registerComponent("yx-voice-bar", VolumeSeekBar::class.java)
        // Adds the BindingX plugin so that JS can bind gestures, scrolling and timing to
        // expression-driven animations.
        BindingX.register()
    }
}
