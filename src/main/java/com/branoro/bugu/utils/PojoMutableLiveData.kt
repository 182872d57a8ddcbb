/*
 * LiveData that also re-notifies observers when a property of the held BaseObservable changes, by
 * subscribing each stored value to one shared callback.
 */
package com.branoro.bugu.utils

import android.arch.lifecycle.MutableLiveData
import android.databinding.BaseObservable
import android.databinding.Observable

class PojoMutableLiveData<T : BaseObservable> : MutableLiveData<T>() {

    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Re-setting the current value makes observers see the property change; LiveData's
            // setValue must run on the main thread.
            setValue(value)
        }
    }

    override fun setValue(value: T?) {
        super.setValue(value)
        value?.addOnPropertyChangedCallback(callback)
    }
}
