package com.branoro.weexbase.entities.weex.cmd

/**
 * @Description 多选图片
 */
data class MulPhotoCmd(val max:Int =9): BaseCmd()
