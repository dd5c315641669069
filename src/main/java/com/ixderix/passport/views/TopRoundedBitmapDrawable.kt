/*
 * A Drawable that paints a bitmap stretched to its bounds, clipped to a path whose top corners are
 * rounded and bottom corners square. onBoundsChange fits the bitmap shader to the bounds.
 * setTopCornerRadius replaces the radii and redraws. draw rebuilds the path on each call and fills
 * it with the shader paint.
 */
package com.ixderix.passport.views

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class TopRoundedBitmapDrawable(bitmap: Bitmap): Drawable() {
    private val viewRect = RectF()
    private val bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    private val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val paint = Paint()
    private val path = Path()
    /**
     * addRoundRect reads four x,y pairs clockwise from the top-left corner, so only the first four
     * values, the top corners, are rounded. The default radius is 15 px.
     */
    private var radii = floatArrayOf(15f, 15f, 15f, 15f, 0f, 0f, 0f, 0f)

    init {
        paint.isAntiAlias = true
        paint.setShader(shader)
    }

    fun setTopCornerRadius(radius: Float) {
        radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(viewRect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    /**
     * Reported as translucent because the rounded corners leave transparent pixels.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        viewRect.set(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat())
        val matrix = Matrix()
        // FILL scales each axis on its own, so a 100x50 bitmap in 200x200 bounds is scaled 2x
        // horizontally and 4x vertically.
        matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.FILL)
        shader.setLocalMatrix(matrix)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    companion object
}
