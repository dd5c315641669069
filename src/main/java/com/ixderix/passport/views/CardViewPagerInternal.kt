/*
 * ViewPager that keeps its width-to-height ratio at 1.5416666666666667. The missing dimension is
 * derived from whichever spec is EXACTLY, and width is checked first. When neither spec is exact,
 * it measures normally.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class CardViewPagerInternal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        var newWidthMeasureSpec = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec

        // adjust ratio height/width=0.648, height:width=1:1.5416666666666667
        when {
            widthMode == MeasureSpec.EXACTLY -> {
                // Example: an exact width of 370 gives a height of about 240, truncated toward
                // zero.
                val h = (width / 1.5416666666666667f).toInt()
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                setMeasuredDimension(width, h)
            }
            heightMode == MeasureSpec.EXACTLY -> {
                val w = (height * 1.5416666666666667f).toInt()
                // The width keeps the parent's original mode, while its size is replaced by the
                // computed value.
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(w, widthMode)
                setMeasuredDimension(w, height)
            }
            else -> {
                // nothing we can do
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // Returning here skips the second super call below.
                return
            }
        }

        // The base then measures the pages against the adjusted specs and sets the final size from
        // them.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    companion object
}
