/*
 * Holds a mutable url, a version that defaults to v1, and a Gson JsonObject of params, which is
 * shared rather than copied.
 */
package com.branoro.weexbase.entities.weex.cmd

import com.google.gson.JsonObject

data class SendMCloudCmd(var url:String, var version:String = "v1", val params:JsonObject) {
}
