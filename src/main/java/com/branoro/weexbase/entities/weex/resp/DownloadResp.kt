/*
 * Pairs a download status code with an integer progress value.
 */
package com.branoro.weexbase.entities.weex.resp

data class DownloadResp(
        val status: Int,
        val progress: Int
)
