/*
 * Immutable data holder pairing an AreaType with an Area; equality compares both.
 */
package com.branoro.bugu.entity.event

import com.branoro.bugu.entity.common.Area
import com.branoro.bugu.ui.common.areaSelect.AreaType

data class AreaEvent(val type: AreaType, val area: Area) {
}
