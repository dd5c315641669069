/*
 * Draws a gauge-style ring: a background arc with a gap at the bottom, six triangular tick marks
 * just inside it, a solid progress arc and a gradient-shaded indicator arc on top. Styled
 * attributes supply the colors, stroke width and starting progress at construction, and onDraw
 * repaints every layer in a fixed order. All layers share one circle centered on centerPoint.
 * bgPaint is reused by the background, mark and indicator steps, each of which resets and
 * reconfigures it first, so the order of setup calls before each draw matters.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ixderix.passport.R

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * The color setters only store the value and do not call invalidate(), so a change appears on
     * the next redraw triggered some other way.
     */
    @ColorInt
    var startColor: Int = 0
        set(value) {
            field = value
        }

    @ColorInt
    var endColor: Int = 0
        set(value) {
            field = value
        }

    @ColorInt
    var progressBGC: Int = 0
        set(value) {
            field = value
        }

    @ColorInt
    var markColor: Int = 0
        set(value) {
            field = value
        }

    /**
     * Sets where the gradient switches color in setupGradientShader, and gates drawIndicator: at 0
     * the gradient arc is skipped.
     */
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Percentage of the 228° sweep used by both the solid arc and the gradient arc; at 0 the solid
     * arc is skipped.
     */
    var indicatorProgress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stroke width in pixels that also insets the arc and places the marks; it has no setter, so
     * changing it later needs a manual invalidate().
     */
    var lineWidth: Float = 0f


    private var bgPaint = Paint()
    private var progressPaint = Paint()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        // With no attribute, progress defaults to 100 and the stroke width to 60 px.
        progress = typedArray.getInt(R.styleable.CircleProgressView_mdc_progress, 100)
        lineWidth = typedArray.getDimension(
            R.styleable.CircleProgressView_mdc_line_width,
            C_LINE_WIDTH
        )
        startColor = typedArray.getColor(
            R.styleable.CircleProgressView_mdc_start_color,
            Color.BLUE
        )
        endColor = typedArray.getColor(
            R.styleable.CircleProgressView_mdc_end_color,
            Color.RED
        )
        progressBGC = typedArray.getColor(
            R.styleable.CircleProgressView_mdc_progress_background_color,
            Color.GRAY
        )
        markColor = typedArray.getColor(
            R.styleable.CircleProgressView_mdc_mark_color,
            Color.GRAY
        )
        typedArray.recycle()
        // init paint
        setupProgressPaint()
    }

    private fun drawArc(
        canvas: Canvas,
        startAngle: Float,
        sweepAngle: Float,
        paint: Paint
    ) {
        // The circle rect's top is 0, so insetting by lineWidth keeps the centered stroke inside
        // the view at the top and sides, with lineWidth/2 to spare.
        val rect = getCircleRect()
        val arcRect = RectF(
            rect.left + lineWidth,
            0 + lineWidth,
            rect.right - lineWidth,
            rect.bottom - lineWidth
        )
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint)
    }

    private fun drawBackground(canvas: Canvas) {
        // prepare
        prepareBackgroundPaint()
        // drawArc
        val startAngle = C_START_ANGLE
        val sweepAngle = C_TOTAL_DEGREE
        drawArc(canvas, startAngle, sweepAngle, bgPaint)
    }

    private fun drawProgress(canvas: Canvas) {
        if (indicatorProgress == 0) return

        setupProgressPaint()
        val startAngle = C_START_ANGLE
        // Int times Float gives a Float, so nothing truncates: indicatorProgress 50 gives 50 * 228
        // / 100 = 114°.
        val sweepAngle = indicatorProgress * C_TOTAL_DEGREE / 100
        drawArc(canvas, startAngle, sweepAngle, progressPaint)
    }

    private fun drawMarks(canvas: Canvas) {
        setupMarkPaint()
        val path = Path()
        // Triangle with its base along y = height from x 0 to width and its apex at (peakX, 0),
        // pointing up toward the ring before rotation.
        val height = resources.getDimension(R.dimen.rank_dash_height)
        val width = resources.getDimension(R.dimen.rank_dash_width)
        val peakX = resources.getDimension(R.dimen.rank_dash_peak_x)
        path.moveTo(0f, height)
        path.lineTo(width, height)
        path.lineTo(peakX, 0f)
        path.close()
        canvas.save()
        val centerPoint = centerPoint
        // The ring's inner edge lies 3 * lineWidth / 2 from the top, so the triangle starts 4 px
        // below it; the pivot offset cancels the translation, making it the circle center.
        val markOffsetY = -(3 * lineWidth / 2 + 4)
        canvas.translate(centerPoint.x, 3 * lineWidth / 2 + 4)
        // The first mark sits 115° clockwise from 12 o'clock, next to the ring's right end at
        // 114°.
        canvas.rotate(115f, 0f, centerPoint.y + markOffsetY)
        canvas.drawPath(path, bgPaint)
        drawRadialMarks(canvas, path, 4, centerPoint, markOffsetY)
        canvas.restore()
    }

    private fun drawRadialMarks(
        canvas: Canvas,
        path: Path,
        maxCount: Int,
        centerPoint: PointF,
        pointY: Float
    ) {
        // The range is inclusive, so maxCount 4 adds five marks at 68°, 21°, -26°, -73° and -120°,
        // six in all; each rotation adds to the last because the canvas is restored only after the
        // loop.
        for (i in 0..maxCount) {
            canvas.rotate(-47f, 0f, centerPoint.y + pointY)
            canvas.drawPath(path, bgPaint)
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        // Gated on progress, but the sweep comes from indicatorProgress, so the gradient arc lies
        // exactly over the solid arc.
        if (progress == 0) return

        setupGradientShader()
        val startAngle = C_START_ANGLE
        val sweepAngle = indicatorProgress * C_TOTAL_DEGREE / 100
        drawArc(canvas, startAngle, sweepAngle, bgPaint)
    }

    private fun setupBgPaint() {
        // reset() clears the shader left by setupGradientShader and the FILL style left by
        // setupMarkPaint.
        bgPaint.reset()
        bgPaint.color = progressBGC
        bgPaint.style = Paint.Style.STROKE
        bgPaint.isAntiAlias = true
        bgPaint.strokeCap = Paint.Cap.ROUND
        bgPaint.strokeWidth = lineWidth
    }

    private fun getCircleRect(): RectF {
        val centerPoint = centerPoint
        val centerX = centerPoint.x
        val centerY = centerPoint.y
        // A square of side 2 * centerY with its top at 0, so the radius is centerY. A 280x196 view
        // gives the center (140, 130.67) and the rect (9.33, 0, 270.67, 261.33), whose lower part
        // falls below the view where the gap is.
        return RectF(
            centerX - centerY,
            0f,
            centerX + centerY,
            2 * centerY
        )
    }

    private fun setupProgressPaint() {
        progressPaint.style = Paint.Style.STROKE
        progressPaint.isAntiAlias = true
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeWidth = lineWidth
        progressPaint.color = startColor
    }

    private fun setupMarkPaint() {
        setupBgPaint()
        bgPaint.strokeWidth = 1f
        bgPaint.strokeCap = Paint.Cap.BUTT
        bgPaint.style = Paint.Style.FILL
        bgPaint.color = markColor
    }

    private fun prepareBackgroundPaint() {
        setupBgPaint()
    }

    private fun setupGradientShader() {
        setupBgPaint()
        val centerPoint = centerPoint
        val centerX = centerPoint.x
        val centerY = centerPoint.y

        // With progress 50 the stops are 0, 0.535, 0.625 and 1: endColor runs to 0.535, blends
        // into startColor by 0.625, and startColor fills the rest.
        val progressRatio = progress / 100f
        val gradient = SweepGradient(
            centerX,
            centerY,
            intArrayOf(endColor, endColor, startColor, startColor),
            floatArrayOf(
                0f,
                progressRatio * 0.89f + 0.09f,
                progressRatio * 0.89f + 0.18f,
                1f
            )
        )
        val matrix = Matrix()
        // SweepGradient position 0 is at 3 o'clock; rotating 90° about the center moves it to 6
        // o'clock, the middle of the gap, so positions run clockwise along the ring.
        matrix.setRotate(90f, centerPoint.x, centerPoint.y)
        gradient.setLocalMatrix(matrix)
        bgPaint.shader = gradient
    }

    /**
     * Computed from the measured size, so it is meaningful only after onMeasure. A view wider than
     * tall puts the center two-thirds of the way down; otherwise both coordinates equal half the
     * width.
     */
    val centerPoint: PointF
        get() {
            val width = measuredWidth
            val height = measuredHeight
            val centerX = width / 2f
            val centerY = if (width > height) (height * 2) / 3f else centerX
            return PointF(centerX, centerY)
        }

    /**
     * The call order sets the layering: background, then marks, then the solid arc, then the
     * gradient arc on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setupBgPaint()
        drawBackground(canvas)
        drawMarks(canvas)
        drawProgress(canvas)
        drawIndicator(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Keeps a 140:98 ratio by shrinking the side that is too large, with integer division and
        // without checking spec modes. Example: for 300x300, 29400 < 42000, so the height becomes
        // 300 * 98 / 140 = 210.
        if (width * DEFAULT_HEIGHT >= height * DEFAULT_WIDTH) {
            width = (height * DEFAULT_WIDTH) / DEFAULT_HEIGHT
        } else {
            height = (width * DEFAULT_HEIGHT) / DEFAULT_WIDTH
        }
        setMeasuredDimension(width, height)
    }

    companion object {
        private const val DEFAULT_WIDTH = 140
        private const val DEFAULT_HEIGHT = 98
        private const val C_LINE_WIDTH = 60f
        private const val C_START_ANGLE = 90f + 66f
        private const val C_TOTAL_DEGREE = 360f - 96f - 36f
    }
}
