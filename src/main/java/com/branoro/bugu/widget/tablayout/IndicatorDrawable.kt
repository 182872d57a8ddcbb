/*
 * Paints a 20dp by 3dp rounded bar in the primary colour along the bottom edge of the host view,
 * centred horizontally on each child that reports isSelected. Child left and right edges are in
 * the host view's coordinates.
 */
package com.branoro.bugu.widget.tablayout

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import com.branoro.bugu.R

/**
 * Background for a TabLayout's tab strip (its child 0): a short rounded bar at the bottom, centred
 * under the selected tab.
 */
class IndicatorDrawable(private val view: View) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(view.context, R.color.colorPrimary)
    }
    private val density = view.resources.displayMetrics.density
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        // Draws nothing when the host view is not a ViewGroup.
        val strip = view as? ViewGroup ?: return
        val width = 20 * density
        val height = 3 * density
        for (i in 0 until strip.childCount) {
            val tab = strip.getChildAt(i)
            if (tab.isSelected) {
                // At density 2, a tab spanning 100 to 300 centres the 40px bar at 200, so the bar
                // runs from 180 to 220 across the bottom 6px.
                val centerX = (tab.left + tab.right) / 2f
                rect.set(centerX - width / 2, view.height - height, centerX + width / 2, view.height.toFloat())
                // A corner radius of half the height gives fully round ends.
                canvas.drawRoundRect(rect, height / 2, height / 2, paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent because only the small bar is painted and the rest stays clear.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
