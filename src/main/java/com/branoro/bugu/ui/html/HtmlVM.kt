/*
 * View model that exposes one observable, mutable title string for a data-bound screen.
 */
package com.branoro.bugu.ui.html

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.branoro.appbase.databingBase.BaseViewModel

class HtmlVM(application: Application) : BaseViewModel(application) {

    val title = MutableLiveData<String>()
}
