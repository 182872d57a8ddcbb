/*
 * Carries image upload progress as an integer plus a message string.
 */
package com.branoro.weexbase.entities.weex.resp

data class UploadImgResp(
    val progress: Int,
    val msg: String
)
