package com.branoro.weexbase.entities.weex.cmd

import com.google.gson.JsonObject

/**
 * lua命令实体类
 */
data class LuaCmd(var applianceId: String?, val params: JsonObject, val name: String) : BaseCmd()
