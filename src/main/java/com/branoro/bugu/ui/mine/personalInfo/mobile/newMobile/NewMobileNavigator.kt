/*
 * Lets NewMobileVM ask its view to refocus input after a failed check.
 */
package com.branoro.bugu.ui.mine.personalInfo.mobile.newMobile

interface NewMobileNavigator {
    fun etFocus();
}
