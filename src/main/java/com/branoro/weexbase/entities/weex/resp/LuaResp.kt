/*
 * Pairs an error code and operation name with a Gson JsonObject result.
 */
package com.branoro.weexbase.entities.weex.resp

import com.google.gson.JsonObject

data class LuaResp(val errorCode:Int,val operation:String,val result:JsonObject)
