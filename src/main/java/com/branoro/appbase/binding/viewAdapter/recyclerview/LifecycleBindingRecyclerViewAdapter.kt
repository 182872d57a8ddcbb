package com.branoro.appbase.binding.viewAdapter.recyclerview

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

/**
 * Gives each item binding the owner, so item layouts follow their view models' LiveData (mapped
 * values included); the list library sets no owner on item bindings. Set it on the RecyclerView
 * before the first binding pass: the library's binding adapter then keeps it.
 */
class LifecycleBindingRecyclerViewAdapter<T>(private val owner: LifecycleOwner) : BindingRecyclerViewAdapter<T>() {

    /**
     * Each binding is created once and then reused for many items. Setting the owner here covers
     * every item without rebinding.
     */
    override fun onCreateBinding(inflater: LayoutInflater, layoutId: Int, viewGroup: ViewGroup): ViewDataBinding =
        super.onCreateBinding(inflater, layoutId, viewGroup).also { it.setLifecycleOwner(owner) }
}
