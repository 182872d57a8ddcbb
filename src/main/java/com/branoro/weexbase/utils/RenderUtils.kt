/*
 * Loads a JS bundle from an app asset or a local file and hands it to a Weex instance for
 * asynchronous rendering. Before rendering, it works out three values: the URL set as the bundle
 * URL, the path that is actually read, and the root folder reported as a tracking parameter.
 */
package com.branoro.weexbase.utils

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXRenderStrategy
import com.taobao.weex.utils.WXFileUtils
import java.util.LinkedHashMap

object RenderUtils {

    private var TAG : String ="RenderUtils"

    /**
     * Does nothing when the activity is missing or finishing; the untouched jsRootUrl is what goes
     * into the bundleUrl render option.
     */
    fun renderLocal(activity: Activity?,jsRootUrl: String, wxSdkInstance: WXSDKInstance) {
        if (activity == null || activity.isFinishing) return
        Log.i(TAG, "render jsRootUrl -> $jsRootUrl")
        val uri = Uri.parse(jsRootUrl)
        var url: String = uri.toString()
        // For file: URIs the decoded path is read; any other scheme keeps the whole string as the
        // path.
        var filePath: String = if (ContentResolver.SCHEME_FILE == uri.scheme) {
            uri.path!!
        } else {
            uri.toString()
        }
        if (url.startsWith("file:///android_asset/")) {
            // asset files are loaded by their relative path without the query string
            filePath = url.replace("file:///android_asset/", "")
            if (filePath.contains("?")) {
                val endIndex = filePath.indexOf("?")
                filePath = filePath.substring(0, endIndex)
            }
        } else {
            url = filePath
        }
        Log.i(TAG, "render url -> $url")
        val options: MutableMap<String, Any> = LinkedHashMap()
        options["bundleUrl"] = jsRootUrl
        val fileRoot = url.substring(0, url.lastIndexOf("/"))
        wxSdkInstance.addUserTrackParameter("file_root", fileRoot!!)
        wxSdkInstance.bundleUrl = url
        val template = WXFileUtils.loadFileOrAsset(filePath, activity.applicationContext)
        wxSdkInstance.setTrackComponent(true)
        // The page name is an empty string and no init data is passed; the options map only
        // carries bundleUrl.
        wxSdkInstance.render("", template, options, null, WXRenderStrategy.APPEND_ASYNC)
    }

}
