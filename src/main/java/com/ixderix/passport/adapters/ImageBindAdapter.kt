/*
 * Data-binding adapters that load ImageView content with Picasso or set it directly, and tint
 * icons according to an IconEnableType. Each method is static through @JvmStatic so generated
 * binding code can call it, and the Boolean setAvailable overload maps onto the IconEnableType
 * one.
 */
package com.ixderix.passport.adapters

import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.ixderix.passport.R
import com.ixderix.passport.models.IconEnableType
import com.ixderix.passport.views.AspectFillTransformation
import com.squareup.picasso.Picasso
import kotlin.jvm.JvmStatic
import timber.log.Timber

object ImageBindAdapter {
    /**
     * Before the fetched image is set into the view, loadImage also runs it through
     * AspectFillTransformation.
     */
    @JvmStatic
    @BindingAdapter("loadImage")
    fun loadImage(imageView: ImageView, url: String?) {
        // A null or blank URL leaves the view untouched, so it keeps whatever image it already
        // showed.
        if (!url.isNullOrBlank()) {
            Picasso.get()
                .load(url)
                .transform(AspectFillTransformation())
                .into(imageView)
        }
    }

    @JvmStatic
    @BindingAdapter("imageUrl")
    fun setImageUrl(imageView: ImageView, url: String?) {
        // Like loadImage, but the image keeps its own proportions.
        if (!url.isNullOrBlank()) {
            Picasso.get()
                .load(url)
                .into(imageView)
        }
    }

    // Image resource also shown when the notice has no image URL
    @JvmStatic
    @BindingAdapter("loadNoticeImage")
    fun loadNoticeImage(imageView: ImageView, url: String?) {
        val id = R.drawable.ic_img_dummy_notice
        // With a URL, the dummy drawable is the placeholder shown until Picasso delivers the
        // download; without one, Picasso loads the drawable itself.
        if (!url.isNullOrBlank()) {
            Picasso.get()
                .load(url)
                .placeholder(id)
                .into(imageView)
        } else {
            Picasso.get()
                .load(id)
                .into(imageView)
        }
    }

    @JvmStatic
    @BindingAdapter("setAvailable")
    fun setAvailable(imageView: ImageView, type: IconEnableType?) {

        Timber.d("ImageBindAdapter.setAvailable(${type})")
        // USED and UNAVAILABLE apply the same color matrix and differ only in alpha, 1 versus 0.2;
        // null or any other type falls to the else branch.
        when (type) {
            IconEnableType.USED -> {
                var matrix = ColorMatrix(
                    floatArrayOf(
                        0.2989f,
                        -0.187f,
                        0.414f,
                        0f,
                        100f,
                        0.2989f,
                        -0.187f,
                        0.414f,
                        0f,
                        100f,
                        0.2989f,
                        -0.187f,
                        0.414f,
                        0f,
                        100f,
                        0f,
                        0f,
                        0f,
                        1f,
                        0f
                    )
                )
                var filter = ColorMatrixColorFilter(matrix)
                imageView.setColorFilter(filter)
                imageView.alpha = 1f
            }
            IconEnableType.UNAVAILABLE -> {
                var matrix = ColorMatrix(
                    floatArrayOf(
                        0.2989f,
                        -0.187f,
                        0.414f,
                        0f,
                        100f,
                        0.2989f,
                        -0.187f,
                        0.414f,
                        0f,
                        100f,
                        0.2989f,
                        -0.187f,
                        0.414f,
                        0f,
                        100f,
                        0f,
                        0f,
                        0f,
                        1f,
                        0f
                    )
                )
                var filter = ColorMatrixColorFilter(matrix)
                imageView.setColorFilter(filter)
                imageView.alpha = 0.2f
            }
            else -> {
                // Clearing the filter and restoring full alpha undoes an earlier USED or
                // UNAVAILABLE styling when the same view is rebound.
                imageView.clearColorFilter()
                imageView.alpha = 1f
            }
        }
    }

    /** An available item shows normally; an unavailable one greyed out as UNAVAILABLE. */
    @JvmStatic
    fun setAvailable(imageView: ImageView, available: Boolean) {
        // For example, available = true passes null and reaches the else branch, clearing any
        // filter; false passes UNAVAILABLE, giving the filtered view at alpha 0.2.
        setAvailable(imageView, if (available) null else IconEnableType.UNAVAILABLE)
    }

    @JvmStatic
    @BindingAdapter("setBitmapImage")
    fun setBitmapImage(view: ImageView, bitmap: Bitmap?) {
        // No URL loading here: the bitmap, null included, is handed straight to the view.
        view.setImageBitmap(bitmap)
    }
}
