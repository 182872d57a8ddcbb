/*
 * Names a control panel and device, carrying the page parameters as a Gson JsonObject.
 */
package com.branoro.weexbase.entities.weex.cmd

import com.google.gson.JsonObject

data class ShowControlPanelCmd(var deviceId: String, val pageParameters: JsonObject, val controlPanelName: String)
