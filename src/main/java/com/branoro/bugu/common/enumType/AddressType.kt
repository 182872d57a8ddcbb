package com.branoro.bugu.common.enumType

/**
 * Says which kind of address is being handled.
 */
enum class AddressType {//收货或服务地址
    RECEIVE,//收货地址
    SERVICE//服务地址
}
