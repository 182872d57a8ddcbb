/*
 * Click handler that only dismisses the dialog, skips the call when the dialog is not showing, and
 * notifies no listener.
 */
package com.branoro.bugu.utils

import android.support.v7.app.AlertDialog
import android.view.View

class UpdateDismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
