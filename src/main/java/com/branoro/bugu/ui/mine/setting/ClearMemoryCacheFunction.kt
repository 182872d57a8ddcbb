package com.branoro.bugu.ui.mine.setting

import android.app.Activity
import com.bumptech.glide.Glide
import io.reactivex.functions.Function

// Clears Glide's memory cache; must run on the main thread
object ClearMemoryCacheFunction: Function<Activity,Activity> {
    override fun apply(it: Activity): Activity {
        // Glide requires the main thread here, which is why the chain switches threads before this
        // step.
        Glide.get(it).clearMemory()
        return it
    }
}
