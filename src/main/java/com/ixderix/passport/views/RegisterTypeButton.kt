/*
 * A card-like button that inflates its own layout, fills a title and an optional subtitle from XML
 * attributes, and reports clicks itself. The listener passed to setOnClickListener is kept in a
 * field instead of going to the view's own click handling. dispatchTouchEvent calls it on each
 * ACTION_UP, then passes the touch on to the children as usual.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.ixderix.passport.R
import com.ixderix.passport.databinding.LayoutRegisterTypeButtonBinding

class RegisterTypeButton : FrameLayout {
    /**
     * Runs after the super call and before the constructor body, so the body below can already
     * fill the binding's views.
     */
    private val binding =
        LayoutRegisterTypeButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private var clickListener: View.OnClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RegisterTypeButton)
        binding.titleText.text = typedArray.getString(R.styleable.RegisterTypeButton_title)

        val subtitleText = typedArray.getString(R.styleable.RegisterTypeButton_subtitle)
        // A missing or whitespace-only subtitle hides its whole container.
        if (!subtitleText.isNullOrBlank()) {
            binding.container.visibility = VISIBLE
            binding.subtitleText.text = subtitleText
        } else {
            binding.container.visibility = GONE
        }
        typedArray.recycle()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            clickListener?.onClick(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
