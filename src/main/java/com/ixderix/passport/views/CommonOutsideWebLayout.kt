/*
 * Inflates the common_outside_web layout into itself and keeps references to its clickable
 * RelativeLayout and title TextView, so callers can set a click listener and a title without
 * touching the inner views.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixderix.passport.R

class CommonOutsideWebLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(
    context,
    attrs,
    defStyleAttr,
) {

    private var clickableLayout: RelativeLayout? = null
    private var titleView: TextView? = null

    init {
        View.inflate(context, R.layout.common_outside_web, this)

        clickableLayout =
            findViewById(R.id.common_outside_web_layout)
        titleView = findViewById(R.id.common_outside_text)
    }

    /**
     * The listener is attached to the inner RelativeLayout, not to this view, and is dropped if
     * that id was not found in the inflated layout.
     */
    fun setClickMethod(listener: OnClickListener) {
        clickableLayout?.setOnClickListener(listener)
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

}
