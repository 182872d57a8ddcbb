/*
 * Unwraps a list response to its first entry. Because list[0] throws on an empty list,
 * PluginUpdateInfoPredicate must filter the stream first.
 */
package com.branoro.bugu.utils

import com.branoro.bugu.entity.resp.ListResp
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp
import io.reactivex.functions.Function

/**
 * 取列表中的第一项
 */
object PluginUpdateInfoMapper : Function<ListResp<PluginUpdateInfoResp>, PluginUpdateInfoResp> {
    override fun apply(it: ListResp<PluginUpdateInfoResp>): PluginUpdateInfoResp {
        return it.list[0]
    }
}
