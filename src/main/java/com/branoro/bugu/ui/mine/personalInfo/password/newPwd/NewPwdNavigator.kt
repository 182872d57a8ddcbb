/*
 * Lets the new-password logic ask its view to refocus input.
 */
package com.branoro.bugu.ui.mine.personalInfo.password.newPwd

interface NewPwdNavigator {
    fun etFocus()
}
