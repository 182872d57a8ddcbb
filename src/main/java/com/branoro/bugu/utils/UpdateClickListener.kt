/*
 * Update-button handler that forwards to updateClick without dismissing; the listener decides
 * whether the dialog closes.
 */
package com.branoro.bugu.utils

import android.support.v7.app.AlertDialog
import android.view.View

class UpdateClickListener(private val listener: UpdateUtils.UpdateDialogListener, private  val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(it: View?) {
        listener.updateClick(dialog)
    }
}
