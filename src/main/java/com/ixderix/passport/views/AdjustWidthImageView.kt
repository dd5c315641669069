/*
 * Image view that takes its height from the measure spec and computes its width from the
 * drawable's aspect ratio. With no drawable it measures like a plain image view.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AdjustWidthImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable

        if (d !== null) {
            // width follows the drawable's aspect ratio, rounded up
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // Example: height 100 with a 300x200 drawable gives ceil(100*300/200) = 150. The width
            // spec is ignored, and the height size is used whatever its mode.
            val width =
                Math.ceil((height.toFloat() * d.intrinsicWidth).toDouble() / d.intrinsicHeight)
                    .toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
