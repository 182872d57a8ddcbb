package com.branoro.weexbase.entities.weex.resp

/**
 * 选取多个照片的返回值
 */
data class MulPhotoResp(val list: List<PicInfo>) : BaseResp()
