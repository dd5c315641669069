/*
 * Draws the text again as an outline when a textStrokeColor attribute is present. applyAttributes
 * reads the stroke width, colour, miter and join style from XML into fields. onDraw uses those
 * fields to draw the outline with the text colour switched to the stroke colour, then draws the
 * normal fill again on top.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixderix.passport.R

/**
 * Text View that supports a text stroke.
 */
class StrokedTextView : AppCompatTextView {
    private var strokeWidth = 0f
    /**
     * Null means no stroke, and onDraw then draws the text only once.
     */
    private var strokeColor: Int? = null
    private var strokeJoin: Paint.Join? = null
    private var strokeMiter = 0f

    constructor(context: Context?) : super(context!!) {
        applyAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    private fun setStrokeStyle(
        strokeWidth: Float,
        strokeColor: Int,
        strokeJoin: Paint.Join?,
        strokeMiter: Float,
    ) {
        this.strokeWidth = strokeWidth
        this.strokeColor = strokeColor
        this.strokeJoin = strokeJoin
        this.strokeMiter = strokeMiter
    }

    fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextView)
            // the stroke is only applied when a stroke color is set
            if (attributes.hasValue(R.styleable.StrokedTextView_textStrokeColor)) {
                val strokeWidth =
                    attributes.getDimensionPixelSize(R.styleable.StrokedTextView_textStrokeWidth, 1).toFloat()
                val strokeColor = attributes.getColor(R.styleable.StrokedTextView_textStrokeColor, Color.BLACK)
                val strokeMiter =
                    attributes.getDimensionPixelSize(R.styleable.StrokedTextView_textStrokeMiter, 10).toFloat()
                // The join style arrives as an int: 0 is miter, 1 bevel and 2 round. Any other
                // value leaves the join null.
                val strokeJoin = attributes.getInt(R.styleable.StrokedTextView_textStrokeJoinStyle, 0)
                val join =
                    when (strokeJoin) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.BEVEL
                        2 -> Paint.Join.ROUND
                        else -> null
                    }
                setStrokeStyle(strokeWidth, strokeColor, join, strokeMiter)
            }
            attributes.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Captured before setTextColor changes it, so the fill pass can restore the original
        // colour.
        val currentTextColor = currentTextColor
        strokeColor?.let { sColor ->
            val paint: Paint = paint
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = strokeJoin
            paint.strokeMiter = strokeMiter
            setTextColor(sColor)
            paint.strokeWidth = strokeWidth
            // This pass draws the outline. The next pass fills the text again in its own colour
            // over the inner half of the stroke, which also covers the first plain pass.
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(currentTextColor)
            super.onDraw(canvas)
        }
    }
}
