/*
 * Carries one page of results of type T with its paging metadata, such as totals, neighbouring
 * page numbers, boundary flags and navigation numbers.
 */
package com.branoro.bugu.entity.resp

/**
 * Nothing here checks that the counts, flags and page numbers agree with each other.
 */
data class PageListResp<T>(
    val pageNum: Int,
    val pageSize: Int,
    val size: Int,
    val orderBy: String,
    val startRow: Int,
    val endRow: Int,
    val total: Int,
    val pages: Int,
    val firstPage: Int,
    val prePage: Int,
    val nextPage: Int,
    val lastPage: Int,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val hasPreviousPage: Boolean,
    val hasNextPage: Boolean,
    val navigatePages: Int,
    val navigatepageNums: List<Int>,
    val list: List<T>,
)
