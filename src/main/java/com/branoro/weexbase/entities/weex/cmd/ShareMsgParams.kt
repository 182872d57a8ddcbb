/*
 * Wraps a ShareMsgCmd as the params payload of a BaseCmd.
 */
package com.branoro.weexbase.entities.weex.cmd

data class ShareMsgParams(val params: ShareMsgCmd):BaseCmd()
