/*
 * Base fragment that gives each fragment its own loading dialog, which cannot be cancelled, built
 * in onCreate with the same show and dismiss behaviour as BaseActivity.
 */
package com.branoro.baselib.base

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.branoro.baselib.R
import com.trello.rxlifecycle2.components.support.RxFragment

open class BaseFragment : RxFragment() {
    /**
     * Uninitialized until onCreate; calling showLoading or dismissLoading before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLoadingDialog()
    }
    private fun initLoadingDialog() {
        // Uses the fragment's context, which is set once the fragment is attached, as it is by
        // onCreate.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        loadingDialog = Dialog(context, R.style.loading_dialog_style)
        loadingDialog.setCancelable(false)//不允许点击空白处取消
        loadingDialog.setContentView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * A null or empty msg hides the text view; the dialog is shown only if it is not already
     * showing.
     */
    fun showLoading(msg :String? = "") {
        val textView = loadingDialog.findViewById<TextView>(R.id.id_tv_loading_dialog_text)
        if (TextUtils.isEmpty(msg)) {
            textView.visibility = View.GONE
        } else {
            textView.text = msg
            textView.visibility = View.VISIBLE
        }
        if (loadingDialog.isShowing.not()) {
            loadingDialog.show()
        }
    }

    fun dismissLoading() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }
}
