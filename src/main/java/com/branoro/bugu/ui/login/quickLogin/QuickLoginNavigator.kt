/*
 * Lets the quick-login view model toggle the SMS button in its view.
 */
package com.branoro.bugu.ui.login.quickLogin

interface QuickLoginNavigator {

    fun disableSmsBtn()

    fun enableSmsBtn()
}
