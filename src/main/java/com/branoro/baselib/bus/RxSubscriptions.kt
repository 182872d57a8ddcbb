package com.branoro.baselib.bus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds bus subscriptions between registerRxBus and removeRxBus; remove also disposes.
 */
object RxSubscriptions {
    private val subscriptions = CompositeDisposable()

    fun add(disposable: Disposable?) {
        disposable?.let { subscriptions.add(it) }
    }

    fun remove(disposable: Disposable?) {
        // CompositeDisposable.remove disposes only a disposable it holds. null is ignored.
        disposable?.let { subscriptions.remove(it) }
    }
}
