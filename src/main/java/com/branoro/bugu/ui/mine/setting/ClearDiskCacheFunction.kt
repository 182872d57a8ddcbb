package com.branoro.bugu.ui.mine.setting

import android.app.Activity
import com.bumptech.glide.Glide
import io.reactivex.functions.Function

// Clears Glide's disk cache; runs off the main thread
object ClearDiskCacheFunction: Function<Activity,Activity> {
    /**
     * Blocks until the disk cache is deleted. Glide rejects this call on the main thread.
     */
    override fun apply(it: Activity): Activity {
        Glide.get(it).clearDiskCache()
        return it
    }
}
