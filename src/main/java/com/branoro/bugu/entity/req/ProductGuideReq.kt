/*
 * Request body carrying an optional product id, sn code and vendor category.
 */
package com.branoro.bugu.entity.req

data class ProductGuideReq (
    var productId:String?=null,//产品id
    var code:String?=null,// sn
    var category:String?=null// 厂商
        )
