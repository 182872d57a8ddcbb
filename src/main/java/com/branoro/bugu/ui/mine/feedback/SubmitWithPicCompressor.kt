/*
 * Compresses the image at the given path with Luban and returns the resulting file, running
 * synchronously on the calling thread.
 */
package com.branoro.bugu.ui.mine.feedback

import com.branoro.baselib.utils.AppManager

import io.reactivex.functions.Function

import java.io.File

import top.zibin.luban.Luban

object SubmitWithPicCompressor : Function<String, File> {
    override fun apply(t: String): File {
        return Luban.with(AppManager.currentActivity())
                .load(t)
                .get(t)
    }

}
