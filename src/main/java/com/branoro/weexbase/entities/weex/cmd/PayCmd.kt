/*
 * Pairs a required type string with a data string and, unlike most sibling commands, does not
 * extend BaseCmd.
 */
package com.branoro.weexbase.entities.weex.cmd

data class PayCmd(val type:String,val data:String)
