package com.branoro.bugu.widget.swipeRefresh

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * A SwipeRefreshLayout that leaves horizontal drags to its children (a ViewPager inside it keeps
 * paging instead of the gesture being taken as a pull to refresh).
 */
class VpSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var horizontalDrag = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                horizontalDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a drag is judged horizontal it stays with the children until the gesture
                // ends.
                if (horizontalDrag) return false
                val dx = Math.abs(ev.x - startX)
                // A drag is horizontal when it passes the slop and moves more across than down.
                // With a slop of 16, dx 30 and dy 10 qualifies.
                if (dx > touchSlop && dx > Math.abs(ev.y - startY)) {
                    horizontalDrag = true
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> horizontalDrag = false
        }
        // Every other case keeps the normal pull-to-refresh handling.
        return super.onInterceptTouchEvent(ev)
    }
}
