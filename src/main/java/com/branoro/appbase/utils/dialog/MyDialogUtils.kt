/*
 * Builds three kinds of AlertDialog from inflated layouts: a message with confirm and cancel
 * buttons, a radio list, and a text input. The caller sets options on the nested Builder, calls
 * buildDialog to get a MyDialogUtils that holds that builder, and then calls one of the show
 * methods. Each show method fills the views from the builder's fields and wires clicks to the
 * builder's callbacks. The show methods only create the dialog and never call show(), so the
 * caller must display it. Each call inflates a fresh view and dialog, so one instance can produce
 * several dialogs with the same settings.
 */
package com.branoro.appbase.utils.dialog

import android.content.Context
import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.branoro.appbase.R
import com.branoro.appbase.widget.recyclerView.RecyclerViewDivider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import com.branoro.baselib.utils.ToastUtils

class MyDialogUtils(val context: Context, val mBuilder: Builder) {
    companion object {
        /**
         * Delegates to the instance method of the same name, so the caller can pass a prepared
         * MyDialogUtils in one call.
         */
        fun showBasicDialog(dialog: MyDialogUtils, onlyPositive: Boolean = false): AlertDialog = dialog.showBasicDialog(onlyPositive)
    }

    fun showBasicDialog(onlyPositive: Boolean = false): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_title_content, null)
        val dialog = AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(view)
                .create()

        view.findViewById<TextView>(R.id.title)?.text = mBuilder.title

        val tvContent = view.findViewById<TextView>(R.id.content)
        // A null content hides the content view entirely instead of leaving an empty line in the
        // dialog.
        if (mBuilder.content == null)
            tvContent?.visibility = View.GONE
        else
            tvContent?.text = mBuilder.content

        val positive = view.findViewById<TextView>(R.id.positive)
        val pColor = mBuilder.positiveTextColor
        positive?.let {
            val p = it
            // Falls back to the confirm string resource when no positive text was set.
            val pText = if (mBuilder.positiveText == null) context.getString(R.string.confirm) else mBuilder.positiveText!!

            p.setTextColor(pColor)
            p.text = pText
            // The callback runs before any dismissal, so it still sees an open dialog; with
            // autoDismiss false, the callback must dismiss the dialog itself.
            p.setOnClickListener {
                mBuilder.getPositiveCallback()?.onClick(dialog)
                if (mBuilder.autoDismiss) dialog.dismiss()
            }

            // Counts down in seconds before the positive button becomes usable. For a delay of 3,
            // interval emits 0,1,2,3 (take 4), which map to 3,2,1,0. The text reads "OK(3)",
            // "OK(2)", "OK(1)" and then plain "OK". The first tick is immediate and completion
            // comes after about 3 seconds.
            val delay = mBuilder.delayPositive.toLong()
            if (delay > 0) {
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(delay + 1)
                        .map { delay - it }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // While counting, the button is unclickable and shown in a
                            // semi-transparent grey; onComplete restores both.
                            p.isClickable = false
                            p.setTextColor(Color.argb(128, 51, 51, 51))
                        }
                        .subscribe ({
                            p.text = pText + if (it > 0) "($it)" else ""
                        }, {
                            ToastUtils.showShort(it.message)
                        }, {
                            p.isClickable = true
                            p.setTextColor(pColor)
                        })
            }

        }

        val negative = view.findViewById<TextView>(R.id.negative)
        // Only the visibility changes here; the hidden negative button still gets its text and
        // click listener below.
        if (onlyPositive)
            negative.visibility = View.GONE
        negative?.let {
            val n = it
            n.text = if (mBuilder.negativeText == null) context.getString(R.string.cancel) else mBuilder.negativeText
            n.setOnClickListener {
                mBuilder.getNegativeCallback()?.onClick(dialog)
                if (mBuilder.autoDismiss) dialog.dismiss()
            }
        }

        // Only this dialog type applies the builder's cancelable flag; the radio and input dialogs
        // keep the AlertDialog default.
        dialog.setCancelable(mBuilder.cancelable)
        return dialog
    }

    /**
     * Has no positive button, and item clicks never dismiss the dialog, so the item callback
     * decides when to close it.
     */
    fun showRadioDialog(): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_radio_list, null)
        val dialog = AlertDialog.Builder(context, R.style.TransparentDialog)
                .setView(view)
                .create()

        view.findViewById<TextView>(R.id.title)?.text = mBuilder.title

        // With no radioItems set, the RecyclerView is left without an adapter or layout manager.
        mBuilder.radioItems?.let { mItems ->
            val adapter = SimpleRadioAdapter(context, mItems, mBuilder.isShowSelectedIcon(), object : SimpleRadioAdapter.ItemClickListener {
                override fun onClick(item: SimpleRadioItem) {
                    mBuilder.getItemCallback()?.onClick(dialog, item)
                }
            })

            view.findViewById<RecyclerView>(R.id.rv)?.apply {
                layoutManager = LinearLayoutManager(this@MyDialogUtils.context, LinearLayoutManager.VERTICAL, false)
                this.adapter = adapter
                addItemDecoration(RecyclerViewDivider(this@MyDialogUtils.context, LinearLayoutManager.VERTICAL,
                        2, 0xececec))
            }
        }

        /*底部按钮*/
        if (mBuilder.getNegativeCallback() != null || mBuilder.negativeText != null) {
            // The negative button is made visible only when a negative text or callback was set.
            // With no text set, it keeps whatever text the layout defines.
            val negativeView = view.findViewById<TextView>(R.id.negative).apply {
                visibility = View.VISIBLE
            }

            if (mBuilder.negativeText != null)
                negativeView.text = mBuilder.negativeText

            // With a callback, the click only invokes it and ignores autoDismiss. Without one, the
            // click simply dismisses the dialog.
            if (mBuilder.getNegativeCallback() != null)
                negativeView.setOnClickListener {
                    mBuilder.getNegativeCallback()?.onClick(dialog)
                }
            else
                negativeView.setOnClickListener {
                    dialog.dismiss()
                }
        }

        return dialog
    }

    /**
     * The filter argument, when non-empty, takes precedence over the builder's inputLength.
     */
    fun showInputDialog(filter: Array<InputFilter>? = null): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null)
        val dialog = AlertDialog.Builder(context, R.style.InputDialog)
                .setView(view)
                .create()

        view.findViewById<TextView>(R.id.title)?.text = mBuilder.title

        val et = view.findViewById<EditText>(R.id.content)
        // An inputLength of 0 or less means no length filter is applied.
        if (mBuilder.inputLength > 0) {
            et.filters = arrayOf(InputFilter.LengthFilter(mBuilder.inputLength))
        }
        // Assigning filters replaces the array rather than appending to it. With inputLength 10
        // and a non-empty filter, only the passed filter applies and the 10-character limit is
        // lost.
        if (null != filter && filter.isNotEmpty()) {
            et.filters = filter
        }
        // Prefills the field with content so the user can edit an existing value.
        mBuilder.content?.let {
            et?.text = Editable.Factory.getInstance().newEditable(it)
        }
        et.hint = mBuilder.hint
        view.findViewById<TextView>(R.id.positive)?.let {
            val p = it
            p.text = if (mBuilder.positiveText == null) context.getString(R.string.confirm) else mBuilder.positiveText
            p.setOnClickListener {
                // Hands the callback the field's text as it is at click time, as a String.
                mBuilder.getInputCallback()?.onClick(dialog, et.text.toString())
                if (mBuilder.autoDismiss)  dialog.dismiss()
            }
        }
        view.findViewById<TextView>(R.id.negative)?.let {
            val n = it
            n.text = if (mBuilder.negativeText == null) context.getString(R.string.cancel) else mBuilder.negativeText
            n.setOnClickListener {
                mBuilder.getNegativeCallback()?.onClick(dialog)
                if (mBuilder.autoDismiss) dialog.dismiss()
            }
        }

        return dialog
    }

    /**
     * Declared as fun interface so Kotlin callers can pass a lambda.
     */
    fun interface SingleButtonCallback {
        fun onClick(dialog: AlertDialog)
    }

    fun interface ItemSelectedCallback {
        fun onClick(dialog: AlertDialog, item: SimpleRadioItem)
    }

    fun interface InputCallback {
        fun onClick(dialog: AlertDialog, content: String)
    }

    /**
     * Collects dialog options through chainable setters that each return this. Properties have
     * private setters, so only these methods change them. Int overloads resolve string resources
     * at once through context.getString, so every text is stored as a String.
     */
    class Builder(private val context: Context) {
        var title: String? = null
            private set
        var content: String? = null
            private set
        var inputLength: Int = 0
            private set
        var positiveText: String? = null
            private set
        var hint: String? = null
            private set
        /**
         * Seconds of countdown on the positive button; 0 disables the countdown.
         */
        var delayPositive = 0
            private set

        @ColorInt
        var positiveTextColor = Color.rgb(0x33, 0x33 , 0x33)
            private set

        var negativeText: String? = null
            private set
        /**
         * Read by the basic and input dialogs' buttons; the radio dialog ignores it.
         */
        var autoDismiss = true
            private set
        var cancelable = true
            private set
        var radioItems: List<SimpleRadioItem>? = null
            private set
        /**
         * Passed to SimpleRadioAdapter when the radio dialog builds its list.
         */
        private var showSelectedIcon: Boolean = true
        private var onPositiveCallback: SingleButtonCallback? = null
        private var onNegativeCallback: SingleButtonCallback? = null
        private var onItemCallback: ItemSelectedCallback? = null
        private var onInputCallback: InputCallback? = null

        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun title(@StringRes title: Int): Builder {
            this.title = context.getString(title)
            return this
        }

        fun content(content: String): Builder {
            this.content = content
            return this
        }

        fun content(@StringRes content: Int): Builder {
            this.content = context.getString(content)
            return this
        }

        fun inputLength(length: Int): Builder {
            this.inputLength = length
            return this
        }

        fun positiveText(positiveText: String): Builder {
            this.positiveText = positiveText
            return this
        }

        fun positiveText(@StringRes positiveText: Int): Builder {
            this.positiveText = context.getString(positiveText)
            return this
        }

        fun positiveTextColor(@ColorInt color: Int): Builder {
            this.positiveTextColor = color
            return this
        }

        fun negativeText(negativeText: String): Builder {
            this.negativeText = negativeText
            return this
        }

        fun negativeText(@StringRes negativeText: Int): Builder {
            this.negativeText = context.getString(negativeText)
            return this
        }

        fun onPositive(callback: SingleButtonCallback): Builder {
            onPositiveCallback = callback
            return this
        }

        fun delayPositive(time: Int): Builder {
            delayPositive = time
            return this
        }

        fun onNegative(callback: SingleButtonCallback): Builder {
            onNegativeCallback = callback
            return this
        }

        fun autoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun radioItems(items: List<SimpleRadioItem>): Builder {
            this.radioItems = items
            return this
        }

        fun showSelectedIcon(show: Boolean): Builder {
            this.showSelectedIcon = show
            return this
        }

        fun itemCallback(callback: ItemSelectedCallback): Builder {
            this.onItemCallback = callback
            return this
        }

        fun hint(hint: String): Builder {
            this.hint = hint
            return this
        }

        fun hint(@StringRes hint: Int): Builder {
            this.hint = context.getString(hint)
            return this
        }

        fun onInput(callback: InputCallback): Builder {
            this.onInputCallback = callback
            return this
        }

        /**
         * Calling with no argument sets the dialog back to cancelable.
         */
        fun cancelable(cancelable: Boolean = true): Builder {
            this.cancelable = cancelable
            return this
        }

        fun getPositiveCallback(): SingleButtonCallback? {
            return onPositiveCallback
        }

        fun getNegativeCallback(): SingleButtonCallback? {
            return onNegativeCallback
        }

        fun getItemCallback(): ItemSelectedCallback? {
            return onItemCallback
        }

        fun getInputCallback(): InputCallback? {
            return onInputCallback
        }

        fun isShowSelectedIcon(): Boolean {
            return showSelectedIcon
        }

        /**
         * Passes this builder itself rather than a snapshot, so later changes to the builder
         * affect dialogs created by later show calls.
         */
        fun buildDialog(): MyDialogUtils {
            return MyDialogUtils(context, this)
        }
    }
}
