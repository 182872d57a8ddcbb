/*
 * Open base class that holds a BaseViewModel, which subclasses can use as vm.
 */
package com.branoro.appbase.databingBase

open class ItemBaseViewModel<VM : BaseViewModel>(protected val vm: VM)
