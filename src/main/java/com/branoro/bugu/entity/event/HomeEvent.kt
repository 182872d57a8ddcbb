/*
 * Immutable holder of a single update flag; instances are equal when their flags match.
 */
package com.branoro.bugu.entity.event

data class HomeEvent(val update:Boolean) {
}
