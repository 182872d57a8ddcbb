/*
 * Draws a progress ring: a full grey circle with a coloured arc over it that starts at the top and
 * sweeps clockwise in proportion to progress out of maxNum. setProgressNum records the old and new
 * values and starts a BarAnimation. Each frame of that animation interpolates between the two
 * values and stores the sweep angle that onDraw reads. It then asks the optional listener for a
 * label, writes it to the optional text view, and invalidates.
 */
package com.branoro.bugu.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView
import com.branoro.bugu.R

/**
 * A progress ring (0..maxNum, maxNum 100) that animates from the last progress to a new one; while
 * it runs, the text the listener makes is shown in the text view.
 */
class CircleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * A 6dp stroke converted to pixels; both paints use it so the progress arc lies exactly on the
     * grey track.
     */
    private val strokeWidth = 6 * resources.displayMetrics.density
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleBarView.strokeWidth
        color = Color.parseColor("#E5E5E5")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleBarView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    /**
     * Reused by every onDraw so drawing allocates nothing per frame.
     */
    private val rect = RectF()

    private val maxNum = 100f
    /**
     * Target of the latest setProgressNum call; lastProgressNum holds the target of the call
     * before it, and each animation runs between the two.
     */
    private var progressNum = 0f
    private var lastProgressNum = 0f
    /**
     * Degrees of the progress arc, written by each animation frame and read by onDraw.
     */
    private var sweepAngle = 0f

    private var textView: TextView? = null
    private var listener: OnAnimationListener? = null

    fun setTextView(textView: TextView) {
        this.textView = textView
    }

    fun setListener(listener: OnAnimationListener) {
        this.listener = listener
    }

    /**
     * Animates over time (ms) from the current progress to progressNum.
     */
    fun setProgressNum(time: Long, progressNum: Float) {
        // The start point is the previous call's target, so the first call animates from 0.
        lastProgressNum = this.progressNum
        this.progressNum = progressNum
        val animation = BarAnimation()
        animation.duration = time
        startAnimation(animation)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        // Inset by half the stroke, because the stroke is centred on the oval's outline and would
        // otherwise be cut off at the padded edges.
        rect.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(rect, 0f, 360f, false, bgPaint)
        // -90 puts the start at 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rect, -90f, sweepAngle, false, progressPaint)
    }

    private inner class BarAnimation : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // Linear in the interpolated time: going from 20 to 60 at interpolatedTime 0.5 gives
            // 40, which becomes 40 / 100 * 360 = 144 degrees.
            val current = lastProgressNum + (progressNum - lastProgressNum) * interpolatedTime
            sweepAngle = current / maxNum * 360
            // The label changes only when both a listener and a text view are set; the listener
            // gets the target and interpolatedTime rather than the current value, and works out
            // its own text.
            listener?.let { textView?.text = it.howToChangeText(interpolatedTime, progressNum, lastProgressNum, maxNum) }
            invalidate()
        }
    }

    /**
     * Supplies the label text shown for each animation frame.
     */
    interface OnAnimationListener {
        fun howToChangeText(interpolatedTime: Float, progressNum: Float, lastProgressNum: Float, maxNum: Float): String
    }
}
