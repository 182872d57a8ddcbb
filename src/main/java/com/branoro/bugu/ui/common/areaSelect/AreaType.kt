package com.branoro.bugu.ui.common.areaSelect

/**
 * Level of an area list page, in the order the picker walks through them.
 */
enum class AreaType {
    /**
     * Keep this declaration order, because reordering changes ordinal() and the order of values().
     */
    PROVINCE,//省
    CITY,//市
    DISTRICT,//区
    STREET//街道
}
