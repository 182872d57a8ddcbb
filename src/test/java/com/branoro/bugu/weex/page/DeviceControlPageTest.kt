/*
 * Checks the Weex device-control page: each test opens DeviceControlActivity on a WeexBundle and
 * calls the page's modules the way its script does, then reads the results through Answer
 * callbacks, started activities or the server's own device list. open starts StandInServer,
 * launches the activity and hands back the Weex instance of its first fragment, recording the
 * activity so closePages can remove that fragment after the test. Bridge answers can arrive later,
 * so tests poll them with Host.until. Picker dialogs are confirmed through confirm, which runs the
 * main looper first so the dialog exists before its button is tapped.
 */
package com.branoro.bugu.weex.page

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.host.SignUp
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.host.Host
import com.branoro.weexbase.entities.weex.WeexBundle
import com.google.gson.JsonParser
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.bridge.JSCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.device.LanDevice
import standin.server.Homes
import standin.server.Plugins
import standin.server.StandInServer
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class DeviceControlPageTest {
    /**
     * Answer keeps only the last value passed, whether or not the call keeps its callback alive;
     * the field is volatile because the test thread polls it while answers may be set from other
     * threads.
     */
    private class Answer : JSCallback {
        @Volatile var value: Any? = null
        override fun invoke(data: Any?) { value = data }
        override fun invokeAndKeepAlive(data: Any?) { value = data }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every page opened in the current test, in opening order, for closePages.
     */
    private val pages = mutableListOf<AppCompatActivity>()

    /** Closes the pages, so that they do not answer the bridge calls of the next test's pages too. */
    @After
    fun closePages() = pages.forEach { it.supportFragmentManager.run { beginTransaction().remove(fragments[0]).commitNow() } }

    /** Opens a device's page on the asset bundle (the app registered the modules through WeexManager.initWeex). */
    private fun open(bundle: WeexBundle = WeexBundle(BUNDLE, "1001", "sn-1001", "台灯", "0x13", "12", 1)): WXSDKInstance {
        // The server is started before the activity so that the page's first requests have
        // something to reach.
        StandInServer.start()
        // The bundle travels as the weexBundle extra, the same key the push test reads back from
        // the next page's intent.
        val page = Host.start(Intent(app, DeviceControlActivity::class.java).putExtra("weexBundle", bundle)) as AppCompatActivity
        pages.add(page)
        // The !! makes the test fail at once if the fragment has not created its Weex instance.
        return (page.supportFragmentManager.fragments[0] as MWeexFragment).wxInstance!!
    }

    @Test
    fun rendersTheBundleForItsDeviceAndPushesTheNextPage() {
        val page = open()
        assertTrue(page.template.contains("发现"))
        assertEquals("1001", page.userTrackParams["deviceId"])
        assertEquals("台灯", page.userTrackParams["deviceName"])
        assertEquals("file:///android_asset/find", page.userTrackParams["file_root"])

        // Pushing another bundle starts a new DeviceControlActivity that carries the same device,
        // 1001, in its weexBundle extra.
        page.callModuleMethod("navigator", "push", "{\"url\":\"file:///android_asset/find/weex.js\"}", Answer())
        val next = shadowOf(app).nextStartedActivity
        assertEquals(DeviceControlActivity::class.java.name, next.component!!.className)
        assertEquals("1001", (next.getSerializableExtra("weexBundle") as WeexBundle).deviceId)
    }

    @Test
    fun bridgeCallsAnswerThroughTheirCallbacks() {
        // The mobile is 139 followed by a number from 10000000 to 99999998, so repeated runs
        // register new accounts instead of colliding with earlier ones.
        LoginInfo.copy(SignUp.register("139" + (10000000 + Random().nextInt(89999999)), "abc12345"))
        val page = open()
        // A plugin with version 2 is stored for appType 0x13, the default bundle's type, so the
        // getplugin request below has something to return.
        Plugins.store("0x13", "0", 2, 0, mapOf("weex.js" to "// lamp"))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val device = Answer()
        val cloud = Answer()
        val bluetooth = Answer()
        val upload = Answer()
        // The photo is 1024 random bytes, so the later download can be compared with it byte for
        // byte.
        val photo = ByteArray(1024).also { Random().nextBytes(it) }
        val file = java.io.File(app.cacheDir, "photo.jpg").apply { writeBytes(photo) }
        // Each call passes the same Answer as both success and failure callback, so the wait ends
        // whichever path is taken and the assertion message shows the content.
        page.callModuleMethod("bridgeModule", "commandInterface", "{\"operation\":\"getDeviceInfo\"}", device, device)
        page.callModuleMethod("bridgeModule", "sendCentralCloundRequest", "{\"url\":\"/bugu/v1/plugin/update/getplugin\"," +
                "\"data\":{\"applianceList\":\"[{\\\"appType\\\":\\\"0x13\\\",\\\"appModel\\\":\\\"0\\\",\\\"modelNumber\\\":\\\"0\\\"," +
                "\\\"applianceCode\\\":\\\"1001\\\"}]\"}}", cloud, cloud)
        page.callModuleMethod("blueToothModule", "getBlueStatus", "{}", bluetooth, bluetooth)
        // The photo comes back byte-identical with these settings: compressRage 100 and -1 for
        // both maxWidth and maxHeight.
        page.callModuleMethod("bridgeModule", "commandInterface", "{\"operation\":\"uploadImgFileToMas\"," +
                "\"path\":\"file://local${file.path}\",\"url\":\"/ccrm/uploadApi/upload\",\"compressRage\":100,\"maxWidth\":-1,\"maxHeight\":-1,\"netParam\":{}}", upload, upload)

        // The Bluetooth answer is not part of the wait and is read only after it.
        assertTrue(Host.until(10) { device.value != null && cloud.value != null && upload.value != null })
        // the server answers with where it keeps the file
        val kept = JsonParser.parseString(JsonParser.parseString(upload.value.toString()).asJsonObject["msg"].asString)
                .asJsonObject["data"].asJsonObject
        assertTrue(photo.contentEquals(java.net.URL(kept["prefix"].asString + kept["filePath"].asString).readBytes()))
        assertTrue(device.value.toString(), device.value.toString().contains("\"deviceId\":\"1001\""))
        // versionCode 2 is the version stored for the plugin above.
        assertTrue(cloud.value.toString(), cloud.value.toString().contains("\"versionCode\":2"))
        assertTrue(cloud.value.toString().contains("plugin/T0x13.zip"))
        assertEquals("{\"status\":\"1\"}", bluetooth.value)
    }

    @Test
    fun deviceCommandsReachTheDeviceAndNameRoomAndUnbindChangeTheServer() {
        val login = SignUp.register("139" + (10000000 + Random().nextInt(89999999)), "abc12345")
        LoginInfo.copy(login)
        // use closes the LanDevice when the block ends, even when an assertion inside it fails.
        LanDevice(SN, "02:00:00:00:AC:01", byteArrayOf(0x21, 0x43, 0x65, 0x07, 0, 0), "home", "secret1").use { device ->
            Homes.bind(login.userInfo.uid, null, "0xAC", SN, "空调")
            // The home list is refreshed from the server, and the wait ends only once the bound
            // device can be found by its id in HomeHelper.
            HomeHelper.getHomeList()
            assertTrue(Host.until(10) { HomeHelper.getDeviceByCode(device.id()) != null })
            // The bedroom's roomId comes from the client's list, so the rename below can also move
            // the device into that room.
            val bedroom = HomeHelper.homeList.flatMap { it.roomList }.first { it.name == "卧室" }.roomId
            val page = open(WeexBundle(BUNDLE, device.id(), SN, "空调", "0xAC", "17", 1))
            val (reply, badName, named, unbound) = List(4) { Answer() }

            // power on, 30 degrees: the frame goes through the cloud to the device, its answer back to the page
            page.callModuleMethod("bridgeModule", "startCmdProcess", "{\"messageBody\":[170,12,172,160,0,0,0,0,0,2,1,30,135]}", reply, reply)
            assertTrue(Host.until(15) { reply.value != null })
            val answer = JsonParser.parseString(reply.value.toString()).asJsonObject
            assertEquals(reply.value.toString(), 0, answer["errorCode"].asInt)
            // The answered frame is checked at index 11, the same position where the sent frame
            // carries 30, and the device itself must now report 30.
            assertEquals(30, JsonParser.parseString(answer["messageBody"].asString).asJsonArray[11].asInt)
            assertEquals(30, device.temperature())

            // A name containing a hyphen is refused, and the refusal comes back as a plain message
            // string rather than as JSON.
            page.callModuleMethod("bridgeModule", "commandInterface", "{\"operation\":\"updateDeviceInfo\",\"name\":\"空调-1\"}", badName, badName)
            page.callModuleMethod("bridgeModule", "commandInterface",
                    "{\"operation\":\"updateDeviceInfo\",\"name\":\"卧室空调\",\"roomId\":\"$bedroom\"}", named, named)
            // Both rename calls go out before this wait, which covers only the valid one.
            assertTrue(Host.until(10) { named.value != null })
            assertEquals("家电名称不合法,只能输入汉字、英语字母、数字、下划线", badName.value)
            assertEquals("0", named.value)
            // The server now lists the device under the bedroom with its new name.
            assertEquals(listOf("卧室:卧室空调"), serverDevices())

            page.callModuleMethod("bridgeModule", "commandInterface",
                    "{\"operation\":\"unbindDevice\",\"applianceCode\":\"${device.id()}\"}", unbound, unbound)
            assertTrue(Host.until(10) { unbound.value != null })
            assertEquals("{\"errorCode\":0,\"errorMessage\":\"设备删除成功\"}", unbound.value)
            // After the unbind the server lists no devices at all for this user.
            assertEquals(listOf<String>(), serverDevices())
        }
    }

    /** "room:device" of each device in the signed-in user's homes, as the server lists them. */
    private fun serverDevices() = RetrofitHelper.homeAndDeviceAPI.getHomeList(SignUp.body("{}")).blockingFirst().data!!
            .homeList.flatMap { home -> home.roomList.flatMap { room -> room.applianceList.map { room.name + ":" + it.name } } }

    @Test
    fun pickerLottieAndNavigatorPopActAsThePageAsks() {
        // Three pages are stacked, the first two tagged so the pop below can name one; the named
        // viewTag argument leaves the other WeexBundle fields at their defaults.
        val first = open(WeexBundle(BUNDLE, viewTag = "first"))
        val second = open(WeexBundle(BUNDLE, viewTag = "second"))
        val top = open()
        val (picked, cascaded, dated, timed, popped) = List(5) { Answer() }

        top.callModuleMethod("picker", "pick", JSON.parseObject(
                "{items:[{index:1,item:'[\"8\",\"9\"]',label:'时'},{index:2,item:'[\"00\",\"15\",\"30\"]',label:'分'}]}"), picked)
        confirm()
        // Confirming without moving any wheel answers the JSON text [1,2], the index values given
        // to the two wheels.
        assertEquals("[1,2]", (picked.value as Map<*, *>)["data"])
        // three levels deep on the first branch; the wheels start on the first item of each
        top.callModuleMethod("picker", "pickCascade", JSON.parseObject("{itemMaps:[{id:1,pId:0,name:'客厅'}," +
                "{id:2,pId:0,name:'卧室'},{id:3,pId:1,name:'吊灯'},{id:4,pId:3,name:'灯泡'}]}"), cascaded)
        confirm()
        // Traced: root id 1 comes first among pId 0, its first child is id 3, and id 3's child is
        // id 4, so id 2 is never reached.
        val path = JSON.parseArray((cascaded.value as Map<*, *>)["data"] as String)
        assertEquals(listOf("客厅", "吊灯", "灯泡"), path.map { (it as Map<*, *>)["name"] })
        // a first item without children is a whole path
        val leaf = Answer()
        // Here id 3 hangs under id 2, so id 1 has no children and the path stops at its first
        // level.
        top.callModuleMethod("picker", "pickCascade", JSON.parseObject("{itemMaps:[{id:1,pId:0,name:'客厅'}," +
                "{id:2,pId:0,name:'卧室'},{id:3,pId:2,name:'吊灯'}]}"), leaf)
        confirm()
        assertEquals(listOf("客厅"), JSON.parseArray((leaf.value as Map<*, *>)["data"] as String).map { (it as Map<*, *>)["name"] })
        top.callModuleMethod("picker", "pickDate", JSON.parseObject("{value:'2020-05-06'}"), dated)
        confirm()
        top.callModuleMethod("picker", "pickTime", JSON.parseObject("{value:'08:30',format:'HH:mm'}"), timed)
        confirm()
        // Confirming at once answers the given date and time unchanged.
        assertEquals(listOf("2020-05-06", "08:30"), listOf(dated, timed).map { (it.value as Map<*, *>)["data"] })

        // a repeat count is the number of plays
        val lottie = top.createComponent("anim", "midea-lottie-view", mapOf("repeatCount" to "3"))
        // Three plays become a repeat count of 2 on the LottieAnimationView, since the first play
        // is not a repeat.
        assertEquals(2, (lottie.hostView as LottieAnimationView).repeatCount)
        top.callModuleMethod("lottieModule", "lottieInterface", "anim", "{api:'stop'}", null, null) // found by its ref
        // Each of these element types, created with no attributes, must still produce a host view.
        listOf("midea-seek-bar", "midea-progresscycle-view", "midea-barchart-view", "midea-linechart-view")
                .forEach { assertTrue(top.createComponent(it, it, mapOf()).hostView != null) }

        // popping to a page closes the pages above it; a plain pop goes back from the page
        top.callModuleMethod("navigator", "pop", "{\"viewTag\":\"first\"}", popped)
        assertEquals("WX_SUCCESS", popped.value)
        // The page named first stays open, while second and top, which were above it, are
        // finishing.
        assertEquals(listOf(false, true, true), listOf(first, second, top).map { (it.context as Activity).isFinishing })
        // An empty argument pops the calling page itself.
        first.callModuleMethod("navigator", "pop", "{}", popped)
        assertTrue((first.context as Activity).isFinishing)
    }

    private fun confirm() {
        // The dialog is shown only after pending main-looper work runs; the !! fails the test when
        // it has no confirm button.
        ShadowLooper.idleMainLooper()
        Host.find<TextView>(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
    }

    private companion object {
        const val BUNDLE = "file:///android_asset/find/weex.js"
        /**
         * The same serial is given to the LanDevice and to the server bind, which ties the page's
         * commands to that device.
         */
        const val SN = "0000AC110000000000000000A1B2C3D4"
    }
}
