/*
 * Filter paired with PluginUpdateInfoMapper. Empty lists return false and are dropped, so the
 * mapper's first-element read never sees them.
 */
package com.branoro.bugu.utils

import com.branoro.bugu.entity.resp.ListResp
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp
import io.reactivex.functions.Predicate

/**
 * 只接受 list 大于0的消息
 */
object PluginUpdateInfoPredicate : Predicate<ListResp<PluginUpdateInfoResp>> {
    override fun test(it: ListResp<PluginUpdateInfoResp>): Boolean {
        return it.list.isNotEmpty()
    }
}
