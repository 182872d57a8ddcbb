/*
 * Command payload that carries one non-null city number.
 */
package com.branoro.weexbase.entities.weex.cmd

data class WeatherInfoCmd(val cityNo: String) : BaseCmd()
