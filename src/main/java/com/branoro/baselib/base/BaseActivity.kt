/*
 * Base activity that forces portrait, can make the status bar translucent, and owns a loading
 * dialog that cannot be cancelled. Orientation and status-bar setup run before super.onCreate and
 * the dialog is built after it, so showLoading and dismissLoading work only once onCreate has run.
 */
package com.branoro.baselib.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.branoro.baselib.R
import com.branoro.baselib.utils.statusBar.StatusBarUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

open class BaseActivity : RxAppCompatActivity() {
    /**
     * Read once in onCreate; a subclass overrides it with false to keep the default status bar.
     */
    open var isWindowTranslucent = true
    /**
     * Built in initLoadingDialog; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is forced everywhere except on API 26 with a translucent or floating window
        // theme, where the declared orientation is left as it is.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating()) {
            //竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        if (isWindowTranslucent) {
            //toolbar透明
            StatusBarUtils.setTranslucentStatus(this)

            setStatusBar()//关键代码
        }
        super.onCreate(savedInstanceState)
        initLoadingDialog()
    }

    @SuppressLint("PrivateApi")
    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        // Reads the hidden Window styleable array and passes the theme's values to the hidden
        // static ActivityInfo.isTranslucentOrFloating; any failure leaves false, so onCreate then
        // forces portrait.
        try {
            val styleableField = Class.forName("com.android.internal.R\$styleable").getField("Window")
            val styleableRes = styleableField[null] as IntArray
            val ta = obtainStyledAttributes(styleableRes)
            val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            m.isAccessible = true
            isTranslucentOrFloating = m.invoke(null, ta) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    private fun setStatusBar() {
        StatusBarUtils.setImmersiveStatusBar(this, true)
        val mChildView = window.decorView
        // The decor view fits system windows, so content is padded clear of the status bar.
        mChildView.fitsSystemWindows = true
    }

    private fun initLoadingDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null)
        loadingDialog = Dialog(this, R.style.loading_dialog_style)
        loadingDialog.setCancelable(false)//不允许点击空白处取消
        loadingDialog.setContentView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * A null or empty msg hides the text view; repeated calls while the dialog shows only update
     * the text.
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
