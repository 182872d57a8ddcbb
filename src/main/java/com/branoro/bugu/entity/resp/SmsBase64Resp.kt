/*
 * Pairs a random token with an image code, both as non-null strings.
 */
package com.branoro.bugu.entity.resp

data class SmsBase64Resp (val randomToken:String,val imgCode:String)
