/*
 * Draws the header of the topmost visible section over the top of a RecyclerView, using a
 * HeaderAdapter to tell which rows are headers and which layout to show. On every onDrawOver it
 * inflates a fresh header view, measures it to the list width and records its height. It then
 * looks for the child under the header's bottom edge. When that child is itself a header, the
 * sticky header is drawn shifted up so the next one appears to push it away. measureAndLayout must
 * run before findPushingView, which reads the stored height.
 */
package com.ixderix.passport.views.recycler

import android.annotation.TargetApi
import android.graphics.Canvas
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderItemDecoration(private val adapter: HeaderAdapter) :
    RecyclerView.ItemDecoration() {

    /**
     * Set by measureAndLayout on each draw; zero until the first header is measured.
     */
    private var headerHeight = 0

    private fun drawHeader(canvas: Canvas, header: View) {
        canvas.save()
        canvas.translate(0F, 0F)
        header.draw(canvas)
        canvas.restore()
    }

    // Finds the child lying under the bottom edge of the sticky header
    private fun findPushingView(parent: RecyclerView, headerBottom: Int, headerPosition: Int): View? {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            var childTopOffset = 0
            // Header rows get their bottom shifted by the difference between the sticky header's
            // height and their own. Example: a sticky header 100 tall and a header child 60 tall,
            // with top 50 and bottom 110, give an offset of 40 and a bottom of 150.
            if (headerPosition != i && adapter.isHeader(parent.getChildAdapterPosition(child))) {
                childTopOffset = headerHeight - child.height
            }
            val childBottom = if (child.top > 0) child.bottom + childTopOffset else child.bottom
            if (childBottom > headerBottom && child.top <= headerBottom) {
                return child
            }
        }
        return null
    }

    private fun createHeaderView(position: Int, parent: RecyclerView): View {
        val headerLayout = adapter.getHeaderLayoutResId(position)
        val headerView = LayoutInflater.from(parent.context).inflate(headerLayout, parent, false)
        adapter.setupHeader(headerView, position)
        return headerView
    }

    private fun measureAndLayout(parent: ViewGroup, headerView: View) {
        // Width is fixed to the list's width. Height is left unspecified, so the header takes
        // whatever height its layout asks for after getChildMeasureSpec removes the padding.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthMeasureSpec,
            parent.paddingStart + parent.paddingEnd,
            headerView.layoutParams.width
        )

        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightMeasureSpec,
            parent.paddingTop + parent.paddingBottom,
            headerView.layoutParams.height
        )

        headerView.measure(childWidthSpec, childHeightSpec)
        headerHeight = headerView.measuredHeight
        headerView.layout(0, 0, headerView.measuredWidth, headerHeight)
    }

    private fun drawPushedHeader(canvas: Canvas, header: View, pushingView: View) {
        canvas.save()
        // Moves the header up so its bottom meets the pushing header's top: a header 100 tall,
        // with the next header's top at 60, is drawn at -40.
        canvas.translate(0F, (pushingView.top - header.height).toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    @TargetApi(Build.VERSION_CODES.O)
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val headerPosition = adapter.getHeaderPositionForItem(topChildPosition)
        if (headerPosition < 0) {
            return
        }

        val headerView = createHeaderView(headerPosition, parent)
        measureAndLayout(parent, headerView)

        val pushingView = findPushingView(parent, headerView.bottom, headerPosition)
        val isPushingViewHeader = pushingView != null && adapter.isHeader(parent.getChildAdapterPosition(pushingView))

        when {
            isPushingViewHeader -> drawPushedHeader(canvas, headerView, pushingView!!)
            else -> drawHeader(canvas, headerView)
        }
    }

    interface HeaderAdapter {
        fun isHeader(position: Int): Boolean
        @LayoutRes
        fun getHeaderLayoutResId(headerPosition: Int): Int
        fun setupHeader(view: View, position: Int)
        fun getHeaderPositionForItem(itemPosition: Int): Int
    }
}
