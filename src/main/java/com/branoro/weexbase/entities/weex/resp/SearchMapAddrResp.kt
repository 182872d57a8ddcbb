package com.branoro.weexbase.entities.weex.resp

/**
 * 根据keyword获取地址搜索返回的结果
 */
data class SearchMapAddrResp(val status: Int, val resultList: List<SearchMapAddrItemResp>)
