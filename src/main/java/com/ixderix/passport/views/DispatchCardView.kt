/*
 * A CardView that watches touch-downs and hides the soft keyboard when the touch falls outside the
 * focused input. It only inspects events: every event still goes through normal dispatch, so
 * children receive the touch either way.
 */
package com.ixderix.passport.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import cn.quarovik.javelin.util.LayoutUtils
import com.ixderix.passport.utils.ViewUtils
import timber.log.Timber

class DispatchCardView: CardView {
    constructor(context: Context): super(context)

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int): super(context, attributeSet, defStyleAttr)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Focus is looked up two levels deep. If the card's focused child is not a
            // LinearLayout, x is null.
            val x = (focusedChild as? LinearLayout)?.focusedChild

            // The keyboard is hidden when ViewUtils.isTouchOutsideEditText reports the touch outside the
            // focused view.
            if(ViewUtils.isTouchOutsideEditText(x, event)) {
                Timber.d("test")
                // The view's context must be an Activity for this cast to hold.
                LayoutUtils.hideSoftKeyboard(context as Activity)
            }

        }
        return super.dispatchTouchEvent(event)
    }
}
