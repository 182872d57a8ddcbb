/*
 * Bundles retry, threading and ResponseWrapper unwrapping into one transformer for use with
 * compose.
 */
package com.branoro.bugu.http.auxiliary

import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.appbase.http.func.RetyrFunc

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 统一处理网络请求结果
 */
object NetWorkTransformer {

    fun <T> compose(): ObservableTransformer<ResponseWrapper<T>, T> {
        // map follows observeOn, so unwrapping and any ApiException run on the main thread,
        // downstream of retryWhen, and are therefore not retried.
        return ObservableTransformer { observable->
            observable.retryWhen(RetyrFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .map(ApiResponseFunc())
        }
    }

}
