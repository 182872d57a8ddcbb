package com.branoro.appbase.http.download

import okhttp3.ResponseBody

/**
 * Callbacks of DownloadManager.download(url, callback): saveFile runs on an io thread with the
 * response body, the others on the main thread. Progress itself goes out on RxBus as
 * DownLoadStateBean.
 */
abstract class ProgressCallBack<T> {
    /**
     * Empty by default, so subclasses override only the hooks they need.
     */
    open fun onStart() {}

    open fun onCompleted() {}

    abstract fun onSuccess(t: T)

    abstract fun onError(e: Throwable)

    /**
     * Called on the io thread with the live body, never on the main thread.
     */
    abstract fun saveFile(body: ResponseBody)
}
