/*
 * An image view that is always as tall as it is wide.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView : AppCompatImageView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Lets the superclass measure first, then replaces the height with the measured width and
        // ignores the height spec: a 120 px width yields 120×120.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
