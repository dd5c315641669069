/*
 * A NestedScrollView that also advances its own Scroller on each computeScroll. While that
 * animation runs, it scrolls to the scroller's position and requests another frame before
 * deferring to the parent.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Scroller
import androidx.core.widget.NestedScrollView

class CustomScrollView: NestedScrollView {
    private val scroller = Scroller(context)

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)

    override fun computeScroll() {
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            postInvalidate()
        }
        super.computeScroll()
    }
}
