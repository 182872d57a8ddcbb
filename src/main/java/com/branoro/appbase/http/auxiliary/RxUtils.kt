/*
 * Supplies RxJava transformers for request streams. One retries through RetyrFunc, runs the work
 * on an io thread and delivers results on the Android main thread. The other two replace any
 * upstream error with the error that ExceptionHandle converts it to.
 */
package com.branoro.appbase.http.auxiliary

import com.branoro.appbase.http.func.RetyrFunc
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

object RxUtils {

    /**
     * 线程切换Transformer
     */
    fun <T> schedulersTransformer(): ObservableTransformer<ResponseWrapper<T>, ResponseWrapper<T>> {
        // retryWhen is upstream of subscribeOn, so each resubscription also runs on the io
        // scheduler.
        return ObservableTransformer { observable ->
            observable.retryWhen(RetyrFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 处理请求异常
     */
    fun <T> exceptionTransformer(): ObservableTransformer<ResponseWrapper<T>, ResponseWrapper<T>> {
        return ObservableTransformer { observable -> observable.onErrorResumeNext(HttpResponseFunc()) }
    }

    /**
     * 处理请求异常 直接返回 Observable
     *
     */
    fun exceptionTransformerBody(): ObservableTransformer<ResponseBody, ResponseBody> {
        return ObservableTransformer { observable -> observable.onErrorResumeNext(HttpResponseFunc()) }
    }

    /**
     * Generic in T, so one function serves both the wrapped and the raw-body transformers.
     */
    private class HttpResponseFunc<T> : Function<Throwable, Observable<T>> {
        override fun apply(t: Throwable): Observable<T> {
            return Observable.error(ExceptionHandle.handleException(t))
        }
    }
}
