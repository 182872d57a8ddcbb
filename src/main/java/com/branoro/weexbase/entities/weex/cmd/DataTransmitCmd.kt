/*
 * Transmit command: a type string plus two optional Gson JSON objects.
 */
package com.branoro.weexbase.entities.weex.cmd

import com.google.gson.JsonObject

data class DataTransmitCmd(val type: String, val queryStrings: JsonObject?, val transmitData: JsonObject?)
