package com.ixderix.passport.views

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Crops the image around its centre to the given width:height aspect (square by default), so it
 * fills its frame without distortion.
 */
class AspectFillTransformation(
    private val aspectWidth: Int = 1,
    private val aspectHeight: Int = 1
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val targetRatio = aspectWidth.toFloat() / aspectHeight
        val sourceRatio = source.width.toFloat() / source.height
        val (width, height) = if (sourceRatio > targetRatio) {
            (source.height * targetRatio).toInt() to source.height
        } else {
            source.width to (source.width / targetRatio).toInt()
        }
        if (width == source.width && height == source.height) return source
        val result = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "aspectFill($aspectWidth:$aspectHeight)"
}
