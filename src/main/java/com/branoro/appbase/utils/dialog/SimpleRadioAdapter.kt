package com.branoro.appbase.utils.dialog

import android.content.Context
import android.support.v7.widget.AppCompatRadioButton
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.ViewGroup

/**
 * Rows of the radio dialog: a radio button per item, checked as the item says; without the
 * selected icon the rows are plain text. A tap reports the item to the listener.
 */
class SimpleRadioAdapter(
        private val context: Context,
        private val items: List<SimpleRadioItem>,
        private val showSelectedIcon: Boolean,
        private val listener: ItemClickListener
) : RecyclerView.Adapter<SimpleRadioAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onClick(item: SimpleRadioItem)
    }

    class ViewHolder(val radio: AppCompatRadioButton) : RecyclerView.ViewHolder(radio)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val radio = AppCompatRadioButton(context)
        /**
         * 15 dp converted to px, e.g. 45 px at density 3.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.resources.displayMetrics).toInt()
        radio.setPadding(padding, padding, padding, padding)
        radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        radio.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * Without the button drawable only the text shows, so the row looks like a plain list
         * item.
         */
        if (!showSelectedIcon) radio.buttonDrawable = null
        return ViewHolder(radio)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.radio.text = item.content
        holder.radio.isChecked = item.selected
        holder.radio.setOnClickListener {
            // Sets the button back to item.selected after the tap's own toggle. The checked state
            // changes only through the item, on the next bind.
            holder.radio.isChecked = item.selected
            listener.onClick(item)
        }
    }
}
