/*
 * Makes an RxJava Observer that uses a nullable view model to show a loading indicator on
 * subscribe and hide it on each value, on completion or on error, then passes the value to success
 * or the error to failure.
 */
package com.branoro.appbase.http.auxiliary

import com.branoro.appbase.databingBase.BaseViewModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Description: 定义显示加载进度框的 Observer
 *
 */

abstract class ProgressObserver<T>(private val vm: BaseViewModel?) : Observer<T> {
    override fun onSubscribe(d: Disposable) {
        vm?.showLoading()
    }

    override fun onNext(t: T) {
        vm?.dismissLoading()
        success(t)
    }

    override fun onComplete() {
        vm?.dismissLoading()
    }

    override fun onError(e: Throwable) {
        vm?.dismissLoading()
        failure(e)
    }

    abstract fun success(data: T?)

    abstract fun failure(e: Throwable)
}
