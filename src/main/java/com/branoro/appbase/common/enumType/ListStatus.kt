package com.branoro.appbase.common.enumType

/**
 * What a list page shows: its items, or the empty view when there are none.
 */
enum class ListStatus {
    /**
     * An unset listStatus is null, which is neither value.
     */
    NORMAL,
    EMPTY
}
