/*
 * Reacts to a permission result. When access is granted, it opens a single-image gallery picker
 * with no camera entry and writes the picked file's path into the view model's imgUrl. When access
 * is denied, it shows a toast and stops.
 */
package com.branoro.bugu.ui.mine.feedback

import android.app.Activity
import android.app.Application

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent

import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R

import io.reactivex.functions.Consumer

class ChoosePhotoConsumer(private val vm: FeedbackVM,private val activity:Activity):Consumer<Boolean>{
    override fun accept(t: Boolean) {

        // t is false when access was refused, and in that case the picker is never opened.
        if (!t) {
            ToastUtils.showShort(vm.getApplication<Application>().getString(R.string.forbidden_cant_open_gallery))
            return
        }
        RxGalleryFinal
                .with(activity)
                .hideCamera()
                .image()
                .radio()
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
                        // Stores the original file path, and observers of imgUrl receive the new
                        // value.
                        vm.imgUrl.value = imageRadioResultEvent.result.originalPath
                    }
                })
                .openGallery()

    }

}
