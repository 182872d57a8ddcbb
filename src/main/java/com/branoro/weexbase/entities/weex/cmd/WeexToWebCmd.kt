/*
 * Command payload with a URL and a title, both of which are required.
 */
package com.branoro.weexbase.entities.weex.cmd

data class WeexToWebCmd(val url: String, val title: String) : BaseCmd()
