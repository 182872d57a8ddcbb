/*
 * Generic wrapper exposing a read-only list of elements of any type T.
 */
package com.branoro.bugu.entity.resp

data class ListResp<T>(
    val list: List<T>
)
