/*
 * Turns a LoginInvalidException into the view model's login-invalid dialog and reports whether the
 * throwable was handled.
 */
package com.branoro.bugu.http.utils

import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.LoginInvalidException

object LoginInvalidUtils {

    fun handleInvalid(t: Throwable, vm: BaseViewModel?): Boolean {
        if (t is LoginInvalidException) {
            // With a null vm the exception still counts as handled.
            vm?.showLoginInvalidDialog()
            return true
        }
        return false
    }

}
