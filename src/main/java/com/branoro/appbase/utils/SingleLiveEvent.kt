package com.branoro.appbase.utils

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData for one-off events: each new value is delivered once, so an observer registered again
 * (e.g. after a configuration change) does not get the old event a second time. Only one
 * observer is meant to consume it.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // The flag is set before dispatch so that the observers called from super.setValue see it.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Sends the event without a value.
     */
    fun call() {
        // A null value counts as an event too, because setValue sets the flag whatever the value.
        value = null
    }
}
