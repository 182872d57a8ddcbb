/*
 * Command naming a native page, its url and a JSON data payload.
 */
package com.branoro.weexbase.entities.weex.cmd

import com.google.gson.JsonObject

data class JumpNativePageCmd(val pageName: String, val url: String, val data: JsonObject) : BaseCmd()
