package com.branoro.bugu.entity.req

/**
 * Paging defaults to page 1 with 20 items; leaving codeType null means code is read as an SN.
 */
data class ProductModelListReq (
    var codeType:String?=null,//不填 code 为 sn
    var code:String?=null,
    var page:Int=1,
    var pageSize:Int=20
        )
