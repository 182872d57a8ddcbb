/*
 * Carries a page of product records plus counters and flags describing that page; all scalar
 * fields start at zero, false or an empty string, while the record list starts as null.
 */
package com.branoro.bugu.entity.resp

class ProductModelResp {
    var endRow = 0
    var firstPage = 0
    var hasNextPage = false
    var hasPreviousPage = false
    var isFirstPage = false
    var isLastPage = false
    var nextPage = 0
    var orderBy = ""
    var pageNum = 0
    var pageSize = 0
    var pages = 0
    var prePage = 0
    var size = 0
    var startRow = 0
    var total = 0

    /**
     * Unlike the scalar fields, this stays null until assigned, so callers must null-check before
     * iterating.
     */
    var list: MutableList<ProductInfo>? = null

    /**
     * All 22 properties are required and non-null, so construction needs every value; data-class
     * equality compares them all.
     */
    data class ProductInfo(
        var id: Int, var productId: String, var productName: String, var productCode: String,
        var productImg: String,
        var category: String, var createdBy: String, var creationDate: String,
        var lastUpdatedBy: String,
        var lastUpdateDate: String, var isSmartProduct: String, var isVisible: Int,
        var marketModel: String,
        var businessDepartment: String, var cmdmIntroduce: Int, var maintenanceState: Int,
        var productStatus: Int, var code: String, var visibleSort: Int, var brand: String,
        var productSeries: String, var meijuVersion: String
    )
}
