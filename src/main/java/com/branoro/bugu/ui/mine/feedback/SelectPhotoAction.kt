/*
 * Shows a dialog on the current activity that lets the user choose between taking a photo and
 * picking one from the album. It then calls the matching FeedbackVM method.
 */
package com.branoro.bugu.ui.mine.feedback

import android.support.v7.app.AlertDialog

import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.appbase.utils.dialog.SimpleRadioItem
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.utils.AppManager

class SelectPhotoAction(private val vm: FeedbackVM) : BindingAction{
    override fun call() {
        // Nothing is shown when no current activity is available.
        AppManager.currentActivity()?.let { activity ->
            val radioList = arrayListOf<SimpleRadioItem>()
            radioList.add(SimpleRadioItem("take","手机拍照"))
            radioList.add(SimpleRadioItem("choose","本地相册"))

            MyDialogUtils.Builder(activity)
                    .showSelectedIcon(false)
                    .title("选择照片")
                    .radioItems(radioList)
                    .itemCallback(object : MyDialogUtils.ItemSelectedCallback{
                        override fun onClick(dialog: AlertDialog, item: SimpleRadioItem) {
                            // Matches on the item ids set above, not on the display text; any
                            // other id only dismisses the dialog.
                            when(item.id){
                                "take" -> vm.takePhoto(activity)
                                "choose" -> vm.choosePhoto(activity)
                            }
                            // The dialog closes after either choice, and the same activity is
                            // passed on to the view model.
                            dialog.dismiss()
                        }

                    })
                    .negativeText("取消")
                    .buildDialog()
                    .showRadioDialog()
                    .show()
        }
    }

}
