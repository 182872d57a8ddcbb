/*
 * Mutable holder for product guide data; every property starts at an empty string or zero, so a
 * new instance has no null fields.
 */
package com.branoro.bugu.entity.resp

class ProductGuideResp {
    var category = ""
    var createdBy = ""
    /**
     * The explicit Long type is needed because a bare 0 would make this an Int.
     */
    var creationDate:Long = 0
    var id = 0
    var lastUpdateDate:Long = 0
    var lastUpdatedBy = ""
    var mode = 0
    var priLevel = 0
    var productStatus = 0
    var wifiFrequencyBand = 0
    var productImg = ""
    var productId = ""
    var productName = ""
    var productCode = ""
    var mainConnectTypeUrl = ""
    var mainConnectTypeDesc = ""
    var auxiConnectTypeUrl = ""
    var auxiConnectTypeDesc = ""
    var lang = ""
    var jdId=""
    var aliId=""
}
