/*
 * Acts as a retryWhen handler. Each upstream error becomes a delayed timer emission, which causes
 * a resubscribe, until the retry budget is used up and the error passes through.
 */
package com.branoro.appbase.http.func

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RetyrFunc(
    // 最大尝试次数
    var maxRetries: Int = 3,
    //延迟等待时间
    var retryDelayMillis: Long = 200
) : Function<Observable<out Throwable>, Observable<*>> {
    /**
     * This counter is shared by all apply calls and is not reset here, so one instance gives a
     * total budget.
     */
    var retryCount: Int = 0

    override fun apply(t: Observable<out Throwable>): Observable<*> {
        return t.flatMap(object : Function<Throwable, Observable<*>> {
            override fun apply(t: Throwable): Observable<*> {
                // With the defaults, errors one to three wait 200 ms and retry, and the fourth is
                // rethrown.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)

                }
                return Observable.error<Any>(t)
            }
        })
    }
}
