/*
 * Draws a square guide frame on each draw, sized from the view's current width and height: two
 * white strokes per corner, eight in all, with lengths scaled by screen density.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The guide frame over the QR scan camera: four corner marks around a centred square.
 */
class CameraFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Pixels per dp, read once, so the strokes are 4 dp wide and the corner arms 24 dp long on any
     * screen.
     */
    private val density = resources.displayMetrics.density

    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4 * density
        // A square cap extends each stroke by half its width, so the two arms meeting at a corner
        // close without a gap.
        strokeCap = Paint.Cap.SQUARE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The square takes 70% of the shorter side and is centred. On a 360x640 px view: size 252,
        // left 54, top 194, right 306, bottom 446.
        val size = minOf(width, height) * 0.7f
        val left = (width - size) / 2
        val top = (height - size) / 2
        val right = left + size
        val bottom = top + size
        val corner = 24 * density
        // top-left, top-right, bottom-left, bottom-right
        canvas.drawLine(left, top, left + corner, top, cornerPaint)
        canvas.drawLine(left, top, left, top + corner, cornerPaint)
        canvas.drawLine(right, top, right - corner, top, cornerPaint)
        canvas.drawLine(right, top, right, top + corner, cornerPaint)
        canvas.drawLine(left, bottom, left + corner, bottom, cornerPaint)
        canvas.drawLine(left, bottom, left, bottom - corner, cornerPaint)
        canvas.drawLine(right, bottom, right - corner, bottom, cornerPaint)
        canvas.drawLine(right, bottom, right, bottom - corner, cornerPaint)
    }
}
