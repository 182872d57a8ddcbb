/*
 * Checks what tapping a home-device card does, by building an ItemHomeDeviceVM directly around a
 * DeviceInfo whose plug-in "T0xAC" is installed on disk and in the database. tap starts the
 * server, puts a screen in front, writes the plug-in folder with its weex.js and its database row,
 * then runs itemClick. An online device must start DeviceControlActivity with a WeexBundle
 * pointing at that weex.js and carrying the device id. An offline one must only toast "设备不在线" and
 * start nothing.
 */
package com.branoro.bugu.ui.main.home.device

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.db.PluginInfo
import com.branoro.bugu.host.Host
import com.branoro.bugu.utils.Constants
import com.branoro.bugu.utils.db.AppDatabaseHelper
import com.branoro.bugu.weex.page.DeviceControlActivity
import com.branoro.weexbase.entities.weex.WeexBundle
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ItemHomeDeviceVMTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun tap(online: Int) {
        StandInServer.start()
        // A screen in front, as when the card is tapped (Host.start also points ARouter at this test's app).
        Host.start(Intent(app, DeviceControlActivity::class.java).putExtra("weexBundle", WeexBundle("file:///android_asset/find/weex.js")))
        // The database helper's instance is reset before the row is inserted through
        // getInstance(app).
        AppDatabaseHelper.INSTANCE = null
        val dir = File(Constants.BUGU_PLUGIN_FILE, "T0xAC")
        dir.mkdirs()
        File(dir, "weex.js").writeText("// ac")
        Completable.fromAction {
            AppDatabaseHelper.getInstance(app).appDataBase.pluginInfoDao()
                .insertSingle(PluginInfo("T0xAC", dir.path, 1, "0xAC", "0"))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        // The online flag comes from the parameter, 1 in the online test and 0 in the offline one;
        // the id "2002" is what the started bundle must carry as deviceId.
        val device = DeviceInfo("2002", "", "", online, "0xAC", "1", "0", "空调", "", 1, "", "", "", "", JSONObject(), 0)
        // pluginName is set to the folder and row name written above.
        device.pluginName = "T0xAC"
        ItemHomeDeviceVM(BaseViewModel(app), device).itemClick.execute()
    }

    @Test
    fun tappingAnOnlineDeviceOpensItsInstalledPlugin() {
        tap(1)
        // Waits for the start, then consumes it; the expected jsRootPath is the plug-in folder
        // plus "/weex.js".
        assertTrue(Host.until(10) { shadowOf(app).peekNextStartedActivity() != null })
        val page = shadowOf(app).nextStartedActivity
        assertEquals(DeviceControlActivity::class.java.name, page.component!!.className)
        val bundle = page.getSerializableExtra("weexBundle") as WeexBundle
        assertEquals(File(Constants.BUGU_PLUGIN_FILE, "T0xAC").path + "/weex.js", bundle.jsRootPath)
        assertEquals("2002", bundle.deviceId)
    }

    @Test
    fun anOfflineDeviceWhosePluginNeedsItOnlineOpensNothing() {
        tap(0)
        // The toast is awaited first, so the check that no activity started runs after the click's
        // work has shown its result.
        assertTrue(Host.until(10) { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
