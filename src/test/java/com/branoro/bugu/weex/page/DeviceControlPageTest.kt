package com.branoro.bugu.weex.page

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.branoro.bugu.host.Host
import com.branoro.bugu.weex.module.blueTooth.BlueToothModule
import com.branoro.weexbase.entities.weex.WeexBundle
import com.branoro.weexbase.module.BridgeModule
import com.branoro.weexbase.module.NavigatorModule
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.bridge.JSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Plugins
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class DeviceControlPageTest {
    private class Answer : JSCallback {
        @Volatile var value: Any? = null
        override fun invoke(data: Any?) { value = data }
        override fun invokeAndKeepAlive(data: Any?) { value = data }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Opens a device's page on the asset bundle, with the modules registered as WeexManager.initWeex does. */
    private fun open(): WXSDKInstance {
        StandInServer.start()
        WXSDKEngine.registerModule("bridgeModule", BridgeModule::class.java)
        WXSDKEngine.registerModule("navigator", NavigatorModule::class.java)
        WXSDKEngine.registerModule("blueToothModule", BlueToothModule::class.java)
        val bundle = WeexBundle("file:///android_asset/find/weex.js", "1001", "sn-1001", "台灯", "0x13", "12", 1)
        val page = Host.start(Intent(app, DeviceControlActivity::class.java).putExtra("weexBundle", bundle))
        return ((page as AppCompatActivity).supportFragmentManager.fragments[0] as MWeexFragment).wxInstance!!
    }

    @Test
    fun rendersTheBundleForItsDeviceAndPushesTheNextPage() {
        val page = open()
        assertTrue(page.template.contains("发现"))
        assertEquals("1001", page.userTrackParams["deviceId"])
        assertEquals("台灯", page.userTrackParams["deviceName"])
        assertEquals("file:///android_asset/find", page.userTrackParams["file_root"])

        page.callModuleMethod("navigator", "push", "{\"url\":\"file:///android_asset/find/weex.js\"}", Answer())
        val next = shadowOf(app).nextStartedActivity
        assertEquals(DeviceControlActivity::class.java.name, next.component!!.className)
        assertEquals("1001", (next.getSerializableExtra("weexBundle") as WeexBundle).deviceId)
    }

    @Test
    fun bridgeCallsAnswerThroughTheirCallbacks() {
        val page = open()
        Plugins.store("0x13", "0", 2, 0, mapOf("weex.js" to "// lamp"))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val device = Answer()
        val cloud = Answer()
        val bluetooth = Answer()
        page.callModuleMethod("bridgeModule", "commandInterface", "{\"operation\":\"getDeviceInfo\"}", device, device)
        page.callModuleMethod("bridgeModule", "sendCentralCloundRequest", "{\"url\":\"/bugu/v1/plugin/update/getplugin\"," +
                "\"data\":{\"applianceList\":\"[{\\\"appType\\\":\\\"0x13\\\",\\\"appModel\\\":\\\"0\\\",\\\"modelNumber\\\":\\\"0\\\"," +
                "\\\"applianceCode\\\":\\\"1001\\\"}]\"}}", cloud, cloud)
        page.callModuleMethod("blueToothModule", "getBlueStatus", "{}", bluetooth, bluetooth)

        assertTrue(Host.until(10) { device.value != null && cloud.value != null })
        assertTrue(device.value.toString(), device.value.toString().contains("\"deviceId\":\"1001\""))
        assertTrue(cloud.value.toString(), cloud.value.toString().contains("\"versionCode\":2"))
        assertTrue(cloud.value.toString().contains("plugin/T0x13.zip"))
        assertEquals("{\"status\":\"1\"}", bluetooth.value)
    }
}
