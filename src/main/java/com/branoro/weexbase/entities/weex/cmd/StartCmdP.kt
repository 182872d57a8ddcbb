/*
 * Pairs a device ID with a raw byte payload.
 */
package com.branoro.weexbase.entities.weex.cmd

/**
 * The generated equals and hashCode compare data by array reference, not by content.
 */
data class StartCmdP(val deviceId: String, val data: ByteArray)
