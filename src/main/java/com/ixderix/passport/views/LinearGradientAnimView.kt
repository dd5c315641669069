/*
 * Paints a repeating horizontal gradient over the whole view and slides it sideways forever. The
 * gradient and the animator are both sized from the measured width, so onSizeChanged rebuilds
 * them. The animator drives mTransLate, whose setter requests a redraw, and onDraw turns that
 * value into a shader translation. Detach cancels the animation and remembers whether it was
 * running, so attach can restart it.
 */
package com.ixderix.passport.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.ixderix.passport.R

/**
 * グラデーションを横方向に流し続けるアニメーションView
 */
class LinearGradientAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private lateinit var colorGradient: LinearGradient
    private lateinit var mColorMatrix : Matrix
    private var animator: ObjectAnimator? = null
    private var resumeOnAttach = false
    private var startColor = 0
    private var endColor = 0
    // ObjectAnimator から "mTransLate" の名前で操作される
    var mTransLate = 0
        set(mTranslate) {
            field = mTranslate
            postInvalidate()
        }

    private fun createAnimator() {
        // Translating from 0 to twice the width moves the gradient two full periods, so the last
        // frame matches the first and the infinite repeat has no visible jump.
        val animator = ObjectAnimator.ofInt(this, "mTransLate", 0, measuredWidth * 2)
        this.animator = animator.apply {
            interpolator = LinearInterpolator()
            duration = 5000
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    private fun createGradient() {
        // Colors run start, end, end, start across one width, and REPEAT tiles that, so
        // neighbouring tiles meet in the same color.
        colorGradient = LinearGradient(
            0f,
            0f,
            measuredWidth.toFloat(),
            0f,
            intArrayOf(startColor, endColor, endColor, startColor),
            null,
            Shader.TileMode.REPEAT
        )
        paint.shader = colorGradient
        mColorMatrix = Matrix()
    }

    fun startAnimation() {
        // Does nothing while no animator has been created yet.
        animator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //矩阵变换，不停地平移
        mColorMatrix.setTranslate(mTransLate.toFloat(), 0f)
        colorGradient.setLocalMatrix(mColorMatrix)
        canvas.drawRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        createGradient()
        // Read the running state before cancel, because the rebuilt animator is started again only
        // if the previous one was running.
        val wasRunning = animator?.isStarted == true
        animator?.cancel()
        createAnimator()
        if (wasRunning) startAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Keeps an earlier pending resume even if the animator is not running now.
        resumeOnAttach = resumeOnAttach || animator?.isStarted == true
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    init {
        paint.isAntiAlias = true
        context.obtainStyledAttributes(attrs, R.styleable.U0).apply {
            startColor = getColor(R.styleable.U0_gradientStartColor, -0x1000000 or 0x0000FF)
            endColor = getColor(R.styleable.U0_gradientEndColor, -0x10000)
            recycle()
        }

        // Makes the lateinit gradient and matrix exist before any onDraw; the measured width is
        // still zero here, and onSizeChanged replaces them.
        createGradient()
        post {
            startAnimation()
        }
    }
}
