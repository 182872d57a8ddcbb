package com.branoro.appbase.utils.dialog

/**
 * One choice in the radio dialog; roomId carries the room of a room choice whose id is a list
 * index.
 */
data class SimpleRadioItem(val id: String, val content: String, var selected: Boolean = false) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var roomId: String? = null
}
