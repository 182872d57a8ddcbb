/*
 * Passes each Rx observer event to an optional ProgressCallBack. When the callback is null, every
 * event is dropped.
 */
package com.branoro.appbase.http.download

import io.reactivex.observers.DisposableObserver

class DownLoadSubscriber<T>(private val progressCallBack: ProgressCallBack<T>?) : DisposableObserver<T>() {
    /**
     * DisposableObserver calls onStart on subscription, before any onNext.
     */
    override fun onStart() {
        super.onStart()
        progressCallBack?.onStart()
    }

    override fun onComplete() {
        progressCallBack?.onCompleted()
    }

    override fun onNext(t: T) {
        progressCallBack?.onSuccess(t)
    }

    override fun onError(e: Throwable) {
       progressCallBack?.onError(e)
    }
}
