/*
 * Wraps a read-only list of MemberInfo entries under the field named list.
 */
package com.branoro.bugu.entity.resp

import com.branoro.bugu.entity.common.MemberInfo

data class MemberListResp(
    val list: List<MemberInfo>
)
