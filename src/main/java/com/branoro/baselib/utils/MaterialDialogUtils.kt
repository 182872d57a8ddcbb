package com.branoro.baselib.utils

import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.branoro.baselib.R

/**
 * Prepared material-dialogs builders; the caller adds callbacks and calls show().
 */
object MaterialDialogUtils {

    /**
     * Returns a builder only, and nothing appears until the caller calls show(). A null context
     * throws here.
     */
    fun showBasicDialog(context: Context?, title: String, content: String): MaterialDialog.Builder {
        return MaterialDialog.Builder(context!!)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
    }

    fun showBasicDialogNoTitle(context: Context?, content: String): MaterialDialog.Builder {
        return MaterialDialog.Builder(context!!)
                .content(content)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
    }

    /**
     * Sets no confirm or cancel buttons; the caller adds the item callback.
     */
    fun showBasicListDialog(context: Context?, title: String, items: List<String>): MaterialDialog.Builder {
        return MaterialDialog.Builder(context!!)
                .title(title)
                .items(items)
    }
}
