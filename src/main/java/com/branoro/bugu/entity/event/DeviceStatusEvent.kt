/*
 * Carries an integer status type, defaulting to -1, with a Bundle payload.
 */
package com.branoro.bugu.entity.event

import android.os.Bundle

data class DeviceStatusEvent(
    val type: Int = -1,
    val data: Bundle
)
