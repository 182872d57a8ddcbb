/*
 * Tests the device plug-in download. A lamp with plug-in T0x13 in INIT state sits in the only
 * home, and PluginHelper.checkUrlBeforeDownload is asked to fetch its plug-in. askForDownload sets
 * up the server, the home list and a host activity, and returns the service intent that the check
 * starts. Each test then runs PluginUpdateService on that intent itself and waits on the device's
 * pluginStatus. rows reads the plug-in table on the IO scheduler and blocks for the result.
 */
package com.branoro.bugu.utils

import android.Manifest
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.branoro.bugu.common.enumType.PluginStatus
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.entity.common.RoomInfo
import com.branoro.bugu.entity.db.PluginInfo
import com.branoro.bugu.host.Host
import com.branoro.bugu.service.PluginUpdateService
import com.branoro.bugu.utils.db.AppDatabaseHelper
import com.branoro.bugu.weex.page.DeviceControlActivity
import com.branoro.weexbase.entities.weex.WeexBundle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.Plugins
import standin.server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PluginHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The device's "0x13" and "0" fields match the first two arguments given to Plugins.store, so
     * the server holds a plug-in for this device.
     */
    private val device = DeviceInfo("1001", "", "", 1, "0x13", "12", "0", "台灯", "", 1, "", "", "", "", JSONObject(), 0)

    /** A home card of a device whose plug-in the server has; the download runs as far as the service's start. */
    private fun askForDownload(): Intent {
        StandInServer.start()
        AppDatabaseHelper.INSTANCE = null
        Plugins.store("0x13", "0", 3, 0, mapOf("weex.js" to "// lamp v3"))
        device.pluginName = "T0x13"
        device.pluginStatus = PluginStatus.INIT
        HomeHelper.homeList = mutableListOf(HomeInfo("h1", "1", 1001, 1, "家", "", "", "", "", "", "", "",
            mutableListOf(RoomInfo("h1", "r1", "客厅", "", 1, "1", mutableListOf(device))), null))
        Host.allow(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Host.start(Intent(app, DeviceControlActivity::class.java)
            .putExtra("weexBundle", WeexBundle("file:///android_asset/find/weex.js")))
        PluginHelper.checkUrlBeforeDownload(host, device)
        assertTrue(Host.until(10) { shadowOf(host).peekNextStartedService() != null })
        return shadowOf(host).nextStartedService
    }

    private fun rows(): List<PluginInfo> = Single.fromCallable {
        AppDatabaseHelper.getInstance(app).appDataBase.pluginInfoDao().getAllPluginInfo()
    }.subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun downloadUnpacksThePluginAndStoresItsRow() {
        Robolectric.buildService(PluginUpdateService::class.java, askForDownload()).create().startCommand(0, 1)

        assertTrue(Host.until(10) { device.pluginStatus == PluginStatus.NORMAL })
        // The zip's weex.js must be unpacked under the plug-in's own folder, and its table row
        // must hold version code 3.
        assertEquals("// lamp v3", File(Constants.BUGU_PLUGIN_FILE, "T0x13/weex.js").readText())
        assertEquals(3L, rows().single { it.pluginName == "T0x13" }.versionCode)
    }

    @Test
    fun aZipThatNoLongerMatchesItsMd5IsNotInstalled() {
        val service = askForDownload()
        // Version 4 replaces the stored zip after the download was requested for version 3, so the
        // fetched file no longer matches the expected MD5. The service must then set UNINSTALL,
        // toast the check failure and write no row.
        Plugins.store("0x13", "0", 4, 0, mapOf("weex.js" to "// lamp v4"))
        Robolectric.buildService(PluginUpdateService::class.java, service).create().startCommand(0, 1)

        assertTrue(Host.until(10) { device.pluginStatus == PluginStatus.UNINSTALL })
        assertEquals("文件校验失败", ShadowToast.getTextOfLatestToast())
        assertTrue(rows().none { it.pluginName == "T0x13" })
    }
}
