/*
 * Draws a row of max numbered step dots joined by a line, with separate colours for the steps
 * before current, the current step and the steps after it. onDraw recomputes startX, centerY and
 * stepSpacing from the measured size, then draws lines, dots and labels in that order, so each
 * layer sits on top of the last. All helpers share two Paint objects and restyle them through
 * setup methods that reset the paint first.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ixderix.passport.R
import com.ixderix.passport.utils.ViewUtils

/**
 * Display a series of points with lines between them to reflect progress in terms of steps.
 */
class StepProgressView : View {
    /**
     * Steps are 1-based: step current is drawn at index current - 1, so the drawing expects 1 ≤
     * current ≤ max. Both values are read afresh in each onDraw.
     */
    var max: Int = 0
    var current: Int = 0

    @ColorInt
    var passedColor: Int

    @ColorInt
    var presentColor: Int

    @ColorInt
    var afterColor: Int
    private val textSize: Float

    private val dotRadius: Float
    /**
     * The current step is drawn as a currentRadius disc in presentColor, then a white ringRadius
     * disc, then a dotRadius disc in presentColor, which leaves a coloured ring around a coloured
     * centre.
     */
    private val currentRadius: Float
    private val ringRadius: Float

    private val linePaint = Paint()
    private val textPaint = Paint()

    /**
     * Set by onDraw and used by all three draw helpers, so those helpers must only run after
     * onDraw has set them.
     */
    private var startX = 0f
    private var centerY = 0f
    private var stepSpacing = 0f

    companion object {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepProgressView)
        max = typedArray.getInt(R.styleable.StepProgressView_max, 5)
        current = typedArray.getInt(R.styleable.StepProgressView_current, 1)
        passedColor =
            typedArray.getColor(
                R.styleable.StepProgressView_passedColor,
                ContextCompat.getColor(context, R.color.colorPrimary500),
            )
        presentColor =
            typedArray.getColor(
                R.styleable.StepProgressView_presentColor,
                ContextCompat.getColor(context, R.color.colorSecondary500),
            )
        afterColor =
            typedArray.getColor(
                R.styleable.StepProgressView_afterColor,
                ContextCompat.getColor(context, R.color.colorPrimary400),
            )
        textSize = context.resources.getDimension(R.dimen.ipad_text_small)
        dotRadius = ViewUtils.dpToPixels(9, context).toFloat()
        currentRadius = ViewUtils.dpToPixels(12, context).toFloat()
        ringRadius = ViewUtils.dpToPixels(10, context).toFloat()
        typedArray.recycle()
    }

    private fun drawLines(canvas: Canvas) {
        setLinePaintPassed()
        // The passed segment ends at the current dot's centre. With current = 1 it has zero length
        // and only the after segment shows.
        canvas.drawLine(startX, centerY, startX + (current - 1) * stepSpacing, centerY, linePaint)

        setLinePaintAfter()
        // Ends at measuredWidth - startX, the last dot's centre, because startX + (max - 1) *
        // stepSpacing equals that value.
        canvas.drawLine(
            startX + (current - 1) * stepSpacing,
            centerY,
            measuredWidth - startX,
            centerY,
            linePaint,
        )
    }

    private fun drawDots(canvas: Canvas) {
        setDotPaintPassed()
        for (i in 0 until current - 1) {
            canvas.drawCircle(startX + i * stepSpacing, centerY, dotRadius, linePaint)
        }

        setLinePaintPresent()
        canvas.drawCircle(startX + (current - 1) * stepSpacing, centerY, currentRadius, linePaint)

        setDotPaintWhiteFill()
        canvas.drawCircle(startX + (current - 1) * stepSpacing, centerY, ringRadius, linePaint)

        setLinePaintPresent()
        canvas.drawCircle(startX + (current - 1) * stepSpacing, centerY, dotRadius, linePaint)

        setDotPaintAfter()
        // Indices current to max - 1 are the steps after the current one. With current = max this
        // loop draws nothing.
        for (i in current until max) {
            canvas.drawCircle(startX + i * stepSpacing, centerY, dotRadius, linePaint)
        }
    }

    private fun drawLabels(canvas: Canvas) {
        // drawText places the baseline at y, so lowering it by half a dot radius brings the digits
        // roughly onto the dots' centre line.
        val textYOffset = dotRadius / 2

        setTextPaintWhite()
        for (i in 1 until current) {
            canvas.drawText(i.toString(), startX + (i - 1) * stepSpacing, centerY + textYOffset, textPaint)
        }

        setTextPaintPassedBold()
        canvas.drawText(current.toString(), startX + (current - 1) * stepSpacing, centerY + textYOffset, textPaint)

        setTextPaintPassed()
        for (i in current + 1..max) {
            canvas.drawText(i.toString(), startX + (i - 1) * stepSpacing, centerY + textYOffset, textPaint)
        }
    }

    private fun setLinePaintPassed() {
        setupLinePaint()
        linePaint.color = passedColor
    }

    private fun setLinePaintPresent() {
        setupLinePaint()
        linePaint.color = presentColor
    }

    private fun setLinePaintAfter() {
        setupLinePaint()
        linePaint.color = afterColor
    }

    private fun setDotPaintPassed() {
        setupLinePaint()
        linePaint.color = passedColor
    }

    private fun setDotPaintAfter() {
        setupLinePaint()
        linePaint.color = afterColor
    }

    private fun setDotPaintWhiteFill() {
        setupLinePaint()
        linePaint.color = Color.WHITE
        linePaint.style = Paint.Style.FILL
    }

    private fun setTextPaintWhite() {
        setupTextPaint()
        textPaint.color = Color.WHITE
    }

    private fun setTextPaintPassed() {
        setupTextPaint()
        textPaint.color = passedColor
    }

    private fun setTextPaintPassedBold() {
        setupTextPaint()
        textPaint.color = passedColor
        textPaint.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * reset() clears every earlier style, so each setter starts from anti-aliased fill paint with
     * a dpToPixels(2) stroke width before it applies its own colour.
     */
    private fun setupLinePaint() {
        linePaint.reset()
        linePaint.color = passedColor
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = ViewUtils.dpToPixels(2, context).toFloat()
    }

    private fun setupTextPaint() {
        textPaint.reset()
        textPaint.color = passedColor
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = Typeface.DEFAULT
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        centerY = (measuredHeight / 2).toFloat()

        startX = ViewUtils.dpToPixels(2, context) + currentRadius
        // Spaces the dots so the first and last centres sit startX in from each edge: width 500,
        // startX 40 and max 5 give (500 - 80) / 4 = 105 between centres.
        stepSpacing = ((measuredWidth - 2 * startX) / (max - 1))

        drawLines(canvas)
        drawDots(canvas)
        drawLabels(canvas)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Asks for 64 px per whole unit of display density, truncated: density 2.75 gives 2 * 64 =
        // 128 px, which resolveSize then caps or replaces according to the height spec. The width
        // always takes the spec's size.
        val height = resolveSize(resources.displayMetrics.density.toInt() * 64, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
