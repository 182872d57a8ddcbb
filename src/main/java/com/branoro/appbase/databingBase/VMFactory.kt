/*
 * Hands a prebuilt ViewModel to ViewModelProviders. create returns that instance only when the
 * requested class equals its exact runtime class, and otherwise throws, including when the
 * instance is null.
 */
package com.branoro.appbase.databingBase

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class VMFactory(private val vm: ViewModel?) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (vm == null)
            throw IllegalArgumentException(modelClass.toString() + " could not be null")
        if (modelClass == vm.javaClass)
            return vm as T
        else
            throw IllegalArgumentException("unknown model class " + modelClass)
    }
}
