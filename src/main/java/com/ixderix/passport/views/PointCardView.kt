/*
 * When its width is exact, this card derives its height from a fixed width-to-height ratio and
 * measures its children at exactly that size; in any other width mode CardView measures itself as
 * usual.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class PointCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (widthMode == MeasureSpec.EXACTLY) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Rounds to the nearest pixel: width 302 gives about 196.0 + 0.5, which truncates to
            // 196.
            val height = (width / 1.5408163f + 0.5f).toInt()
            measureChildren(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
