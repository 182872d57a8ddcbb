/*
 * Carries per-appliance entries pairing an appliance code and support flag with raw JSON status.
 */
package com.branoro.bugu.entity.resp

import com.alibaba.fastjson.JSONObject

data class BatchStatusResp(
    val applianceList: List<StatusItem>
) {
    data class StatusItem(
        val applianceCode: String,
        val isSupportFetchStatus: Int,
        val status: JSONObject
    )
}
