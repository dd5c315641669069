/*
 * Clips every child it draws to a rounded rectangle whose corner radius comes from the
 * cornerRadius attribute, or 0 px when that is unset. onSizeChanged rebuilds clipPath for each new
 * size, and dispatchDraw applies it around the children's drawing, so the clip follows the view's
 * bounds.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixderix.passport.R

/**
 * Frame Layout supporting rounded borders
 */
class RoundedFrameLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val cornerRect = RectF()
    private val clipPath: Path = Path()
    private var cornerRadius: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout, defStyleAttr, 0)
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundedFrameLayout_cornerRadius, 0)
        typedArray.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Saving first and restoring to this count limits the clip to the children, not to
        // anything drawn afterwards.
        val checkPointCount = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(checkPointCount)
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Indexed-set syntax for RectF.set(left, top, right, bottom): a 300×200 view gives the
        // rect (0, 0, 300, 200).
        cornerRect[0f, 0f, w.toFloat()] = h.toFloat()
        clipPath.reset()
        clipPath.addRoundRect(cornerRect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        clipPath.close()
    }
}
