/*
 * Holds a city and a keyword, both required and non-null, as a BaseCmd.
 */
package com.branoro.weexbase.entities.weex.cmd

data class SearchMapAddrCmd(val city:String,val keyword:String) : BaseCmd()
