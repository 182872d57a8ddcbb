/*
 * Command holding only a city name, as a BaseCmd subtype.
 */
package com.branoro.weexbase.entities.weex.cmd

data class CityInfoCmd(val cityName: String) : BaseCmd()
