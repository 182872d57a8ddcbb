package com.branoro.appbase.widget.recyclerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Solid divider of dividerSize px in dividerColor between the items of a linear list
 * (orientation as LinearLayoutManager's); drawLast also puts one after the last item.
 */
class RecyclerViewDivider(
        context: Context,
        private val orientation: Int,
        private val dividerSize: Int,
        dividerColor: Int,
        private val drawLast: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    /**
     * With drawLast every item has a divider; otherwise all but the last, e.g. positions 0 to 3 of
     * 5 items. A view being removed has position -1 and still counts.
     */
    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return drawLast || position < count - 1
    }

    /**
     * Reserves the divider's room below a vertical item or right of a horizontal one, so onDraw
     * paints into space the item does not cover.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize)
        } else {
            outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are drawn, so the work grows with the visible items, not with the
        // list size.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                val top = child.bottom + params.bottomMargin
                // Spans the list's width between its left and right padding.
                c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(),
                        (parent.width - parent.paddingRight).toFloat(), (top + dividerSize).toFloat(), paint)
            } else {
                val left = child.right + params.rightMargin
                // Spans the list's height between its top and bottom padding.
                c.drawRect(left.toFloat(), parent.paddingTop.toFloat(),
                        (left + dividerSize).toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
