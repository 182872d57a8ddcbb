/*
 * Loads images into Weex image views with Glide, doing all the work inside a runnable posted to
 * the UI thread. setImage sorts the URL into GIF, local file, inline base64 data or network
 * resource, and picks a Glide request for each kind. GIF decoding depends on heap headroom read
 * from Runtime and compared against the two memory fields. For network bitmaps, a RequestListener
 * loads the strategy placeholder on failure, while a SimpleTarget sets the bitmap and tells the
 * strategy's image listener about the original URL.
 */
package com.branoro.weexbase.adapter

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.taobao.weex.WXEnvironment
import com.taobao.weex.WXSDKManager
import com.taobao.weex.adapter.IWXImgLoaderAdapter
import com.taobao.weex.common.WXImageStrategy
import com.taobao.weex.dom.WXImageQuality

/**
 * Glide 图片适配器
 *
 */

class GlideImageAdapter : IWXImgLoaderAdapter {
    /**
     * 是否加载gif的默认分配128m内存空间
     */
    internal val IS_GIF_DEVICE_MEMORY_LIMIT = 128 * 1024 * 1024

    /**
     * 如果制定了IS_GIF_DEVICE_MEMORY_LIMIT 则需要给gif足够的内存空间，否则20m强制不让加载
     */
    internal val IS_GIF_ENOUGH_MEMORY = 20 * 1024 * 1024

    override fun setImage(url: String?, view: ImageView?, quality: WXImageQuality?, strategy: WXImageStrategy?) {
        // The body reads layout params and sets bitmaps on the view, so it runs on the UI thread;
        // the delay is zero.
        WXSDKManager.getInstance().postOnUiThread(object : Runnable {
            override fun run() {
                // A view without layout params is skipped: nothing is loaded and nothing is
                // cleared.
                if (view == null || view.layoutParams == null) {
                    return
                }
                // A null or empty URL clears the current image, so no stale picture stays on a
                // reused view.
                if (TextUtils.isEmpty(url)) {
                    view.setImageBitmap(null)
                    return
                }
                // Android uses -1 for MATCH_PARENT and -2 for WRAP_CONTENT, so views sized that
                // way are skipped along with zero-sized ones.
                if (view.layoutParams.width <= 0 || view.layoutParams.height <= 0) {
                    return
                }
                // The local copy can be rewritten with a scheme, and the null check narrows its
                // type for the calls below.
                var url = url
                if (url == null)
                    return
                // originUrl keeps the untouched value; it drives the type checks and is passed
                // back to the image listener.
                val originUrl = url
                if (url.startsWith("//")) {
                    url = "http:" + url
                }
                // The GIF test is a case-insensitive substring match, so "a.GIF?x=1" counts. It is
                // checked first, so it takes priority over the file and base64 branches.
                val isGifPic = originUrl.toLowerCase().contains(".gif")
                val isFile = originUrl.startsWith("file://") || originUrl.contains("/MideaHome/")
                val isBase64 = originUrl.startsWith("data:image")
                if (isGifPic) {
                    val maxMemory = Runtime.getRuntime().maxMemory() //最大内存
                    val totalMemory = Runtime.getRuntime().totalMemory() //目前已经被分配的内存
                    // For example, maxMemory 256 MB with totalMemory 200 MB leaves 56 MB, which is
                    // more than 20 MB, so the GIF loads; a maxMemory of exactly 128 MB fails the
                    // strict comparison.
                    if (maxMemory > IS_GIF_DEVICE_MEMORY_LIMIT && maxMemory - totalMemory > IS_GIF_ENOUGH_MEMORY) {//该设备运行内存超过上限且剩余内存足够才加载gif，否则不加载
                        if (isFile) {
                            val urlStr = if (url.startsWith("file://local")) url.substring(12) else url
                            Glide.with(WXEnvironment.getApplication()).asGif().load(urlStr.replace("/./", "/")).into(view)
                        } else {
                            Glide.with(WXEnvironment.getApplication()).asGif().load(url.replace("/./", "/")).into(view)
                        }
                    } else {
                        // This branch does not use asGif; its target sets whatever bitmap arrives
                        // and reports success to the image listener.
                        Glide.with(WXEnvironment.getApplication()).asBitmap().load("")
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                                        view.setImageBitmap(bitmap)
                                        if (strategy?.imageListener != null) {
                                            strategy.imageListener.onImageFinish(originUrl, view, true, null)
                                        }
                                    }
                                })
                    }
                } else if (isFile) {
                    // Uses the same prefix stripping and "/./" cleanup as local GIF files, but
                    // lets Glide pick the decoded type.
                    val urlStr = if (url.startsWith("file://local")) url.substring(12) else url
                    val replaceStr = urlStr.replace("/./", "/")
                    Glide.with(WXEnvironment.getApplication()).load(replaceStr).into(view)
                } else if (isBase64) {
                    // For "data:image/png;base64,AAAA", only the text after the first comma is
                    // decoded into bytes for Glide.
                    val index = originUrl.indexOf(",")
                    val imgBase64 = originUrl.substring(index + 1)
                    val imageByteArray = Base64.decode(imgBase64, Base64.DEFAULT)
                    Glide.with(WXEnvironment.getApplication()).asBitmap().load(imageByteArray).into(view)
                } else {
                    Glide.with(WXEnvironment.getApplication()).asBitmap().load(url)
                            .listener(object : RequestListener<Bitmap> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                    // When the strategy has a non-empty placeholder, it is loaded
                                    // straight into the view after a failure. Returning false
                                    // keeps Glide's normal failure handling.
                                    if (strategy != null && !TextUtils.isEmpty(strategy.placeHolder))
                                        Glide.with(WXEnvironment.getApplication()).asBitmap().load(strategy.placeHolder).into(view);
                                    return false
                                }

                                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    // Returning false lets the bitmap carry on to the SimpleTarget
                                    // below.
                                    return false
                                }
                            })
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                                    // Only success calls onImageFinish; the failure path never
                                    // notifies the image listener.
                                    view.setImageBitmap(bitmap)
                                    if (strategy?.imageListener != null) {
                                        strategy.imageListener.onImageFinish(originUrl, view, true, null)
                                    }
                                }
                            })

                }
            }
        }, 0)
    }
}
