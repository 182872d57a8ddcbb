package com.branoro.baselib.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * App-wide event bus: every posted event reaches the subscribers of its type that are subscribed
 * at that moment; nothing is replayed to later subscribers.
 */
object RxBus {
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        // ofType also delivers events whose class is a subclass of eventType.
        return bus.ofType(eventType)
    }
}
