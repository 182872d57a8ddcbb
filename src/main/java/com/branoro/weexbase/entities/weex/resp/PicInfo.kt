/*
 * One picked picture entry, as listed by MulPhotoResp, with type, path, name and size.
 */
package com.branoro.weexbase.entities.weex.resp

data class PicInfo (val type: String, val filePath: String, val fileName: String, val size: Float)
