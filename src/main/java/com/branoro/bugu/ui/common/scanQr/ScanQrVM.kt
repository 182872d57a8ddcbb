package com.branoro.bugu.ui.common.scanQr

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand

/**
 * Scan page: only the flashlight switch lives here, the scanner view is driven by the activity.
 */
class ScanQrVM(application: Application) : BaseViewModel(application) {

    val lightOn = MutableLiveData<Boolean>().apply { value = false }

    val lightClick = BindingCommand<Any>(BindingAction {
        // Each tap flips the value, and null counts as off. With the initial false, the first tap
        // turns the light on.
        lightOn.value = lightOn.value != true
    })
}
