package com.branoro.bugu.common.enumType

/**
 * Says whether an address is being created or edited.
 */
enum class AddressEditType {
    NEW,//新增
    EDIT//编辑
}
