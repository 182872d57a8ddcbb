/*
 * Cancel-button handler: it dismisses the dialog if it is still showing, then calls cancelClick,
 * so the listener runs after dismissal.
 */
package com.branoro.bugu.utils

import android.support.v7.app.AlertDialog
import android.view.View

class UpdateCancelClickListener(private val dialog: AlertDialog, private val listener: UpdateUtils.UpdateDialogListener) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        listener.cancelClick(dialog)
    }
}
