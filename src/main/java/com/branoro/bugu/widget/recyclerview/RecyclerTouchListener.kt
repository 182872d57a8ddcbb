/*
 * Implements swipe-to-reveal for RecyclerView rows by sliding a foreground view left over a
 * background that holds option views. onInterceptTouchEvent records the down point and the touched
 * row's views, closes a different open row, and claims the gesture once a horizontal drag passes
 * the touch slop. onTouchEvent then drags the foreground and, on release, snaps it open or shut. A
 * release on an option of the open row is reported with that row's adapter position before the row
 * closes. Only one foreground is tracked as open at a time.
 */
package com.branoro.bugu.widget.recyclerview

import android.app.Activity
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Swipe a row left to reveal the option views behind it. Each row holds a foreground view (moved)
 * over a background view (the options, as wide as the slide). One row is open at a time; touching
 * another row or scrolling closes it. Taps on the options reach their own click listeners and are
 * also reported to the OnSwipeOptionsClickListener.
 */
class RecyclerTouchListener(activity: Activity?, recyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {

    /**
     * Minimum movement in pixels before a drag counts as a swipe or a scroll; the RecyclerView's
     * context is used when no activity is given.
     */
    private val touchSlop = ViewConfiguration.get(activity ?: recyclerView.context).scaledTouchSlop

    /**
     * Ids looked up inside the touched row when a tap on the open row is released.
     */
    private var optionViewIds = IntArray(0)
    private var foregroundId = 0
    /**
     * The background's measured width is the slide distance, so a row whose background has zero
     * width cannot be swiped.
     */
    private var backgroundId = 0
    private var optionsClickListener: OnSwipeOptionsClickListener? = null
    private var swipeable = false
    private var unSwipeableRows: List<Int> = emptyList()

    private var downX = 0f
    private var downY = 0f
    /**
     * Set once the current gesture has been claimed as a horizontal swipe; onTouchEvent acts only
     * while it is true.
     */
    private var swiping = false
    private var touchedPosition = RecyclerView.NO_POSITION
    private var touchedRow: View? = null
    private var touchedForeground: View? = null
    private var backgroundWidth = 0
    /**
     * Foreground of the one row left open, or null when every row is closed.
     */
    private var openForeground: View? = null

    fun setSwipeOptionViews(vararg viewIds: Int): RecyclerTouchListener {
        optionViewIds = viewIds
        return this
    }

    fun setSwipeable(foregroundId: Int, backgroundId: Int, listener: OnSwipeOptionsClickListener): RecyclerTouchListener {
        this.foregroundId = foregroundId
        this.backgroundId = backgroundId
        optionsClickListener = listener
        return this
    }

    fun setSwipeable(value: Boolean): RecyclerTouchListener {
        swipeable = value
        // Turning swiping off also slides any open row shut.
        if (!value) closeOpenRow()
        return this
    }

    /**
     * Adapter positions that cannot be swiped.
     */
    fun setUnSwipeableRows(rows: List<Int>?): RecyclerTouchListener {
        unSwipeableRows = rows ?: emptyList()
        return this
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!swipeable) return false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                swiping = false
                // These fields hold the row under the finger and its views for the whole gesture;
                // outside any row they become null, NO_POSITION and 0.
                touchedRow = rv.findChildViewUnder(e.x, e.y)
                touchedPosition = touchedRow?.let { rv.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
                touchedForeground = touchedRow?.findViewById(foregroundId)
                backgroundWidth = touchedRow?.findViewById<View>(backgroundId)?.width ?: 0
                // A touch anywhere other than the open row closes it and claims the gesture, so
                // that touch does not also click or scroll; onTouchEvent ignores the rest because
                // swiping stays false.
                if (openForeground != null && openForeground != touchedForeground) {
                    closeOpenRow()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                // A mainly vertical move past the slop is a scroll: it closes the open row and
                // leaves the event to the RecyclerView. With a slop of 8, dx 3 and dy 20 scrolls,
                // while dx 20 and dy 3 starts a swipe.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    closeOpenRow()
                } else if (touchedForeground != null && backgroundWidth > 0 && touchedPosition !in unSwipeableRows
                    && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true
                    // Keeps parent views from taking over the horizontal drag.
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only a release on the open row checks the options; isTouched matches in screen
                // coordinates because option views sit nested inside the row.
                if (openForeground != null && openForeground == touchedForeground) {
                    val optionId = optionViewIds.firstOrNull { id ->
                        touchedRow?.findViewById<View>(id)?.let { isTouched(it, e) } == true
                    }
                    if (optionId != null) {
                        optionsClickListener?.onSwipeOptionClicked(optionId, touchedPosition)
                    }
                    // Any tap on the open row closes it, whether or not it hit an option.
                    closeOpenRow()
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Moves nothing unless this gesture was claimed as a swipe.
        val foreground = touchedForeground ?: return
        if (!swiping) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // An open row starts fully shifted, so the finger's delta is added to
                // -backgroundWidth and the result is clamped to [-backgroundWidth, 0]; with a
                // width of 200, dragging an open row right by 50 gives -150.
                val start = if (foreground == openForeground) -backgroundWidth.toFloat() else 0f
                foreground.translationX = Math.max(-backgroundWidth.toFloat(), Math.min(0f, start + e.x - downX))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                swiping = false
                // Past half the width the row snaps open: with a width of 200, -120 opens it and
                // -80 closes it.
                if (foreground.translationX < -backgroundWidth / 2f) {
                    foreground.animate().translationX(-backgroundWidth.toFloat()).start()
                    openForeground = foreground
                } else {
                    foreground.animate().translationX(0f).start()
                    // Clears the record only if this row was the open one.
                    if (openForeground == foreground) openForeground = null
                }
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    private fun closeOpenRow() {
        openForeground?.animate()?.translationX(0f)?.start()
        openForeground = null
    }

    private fun isTouched(view: View, e: MotionEvent): Boolean {
        val rect = Rect()
        // getGlobalVisibleRect gives screen bounds of the visible part, compared with the raw
        // screen touch point; a view that is fully hidden never matches.
        return view.getGlobalVisibleRect(rect) && rect.contains(e.rawX.toInt(), e.rawY.toInt())
    }

    /**
     * A fun interface, so a Kotlin lambda can be passed to setSwipeable.
     */
    fun interface OnSwipeOptionsClickListener {
        fun onSwipeOptionClicked(viewID: Int, position: Int)
    }
}
