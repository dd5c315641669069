package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/*
 * Swipe refresh layout that stops intercepting touch events once a horizontal swipe
 * (beyond the touch slop) has been detected, so the child view can handle it.
 */
@Deprecated(
    message = "This should be no longer used, all of views should use native SwipeRefreshLayout in androidx.swipezrefreshlayout",
)
class SkipHorizontalSwipeRefreshLayout(context: Context, attrs: AttributeSet?) :
    SwipeRefreshLayout(context, attrs) {
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    // To record coordinates(x,y) of down event
    private var initialY = 0f
    private var initialX = 0f
    private var horizontalSwipe = false

    /**
     * Once a drag is judged horizontal, every later MOVE of that gesture returns false so the
     * child keeps the swipe. DOWN, UP and CANCEL reset the judgement.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // reset flag, records (x, y)
                initialY = event.y
                initialX = event.x
                horizontalSwipe = false
                super.onInterceptTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                when {
                    // No super call, so the refresh logic sees no further moves of this gesture.
                    horizontalSwipe -> false

                    else -> {
                        // calculate the offset from initial drag
                        val curX = event.x
                        val curY = event.y
                        val dx = abs(curX - initialX)
                        val dy = abs(curY - initialY)
                        // Both tests must pass. With slop 8, dx 20 and dy 5 count as horizontal.
                        // dx 6 and dy 2 stay with the refresh logic because 6 is under the slop.
                        when {
                            // horizontal swipe
                            dx > touchSlop && dx > dy -> {
                                horizontalSwipe = true
                                false
                            }
                            else -> super.onInterceptTouchEvent(event)
                        }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // reset flag
                horizontalSwipe = false
                super.onInterceptTouchEvent(event)
            }

            else -> super.onInterceptTouchEvent(event)
        }
    }
}
