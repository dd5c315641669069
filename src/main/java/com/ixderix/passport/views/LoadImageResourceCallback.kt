/*
 * Picasso callback that, on both load success and failure, hides the ProgressImageView's progress
 * bar, applies setPlaceholderAndErrorImages with the stored resource ids, switches the image to
 * center-inside scaling and posts a redraw.
 */
package com.ixderix.passport.views

import android.widget.ImageView
import com.ixderix.passport.extensions.setPlaceholderAndErrorImages
import com.squareup.picasso.Callback

class LoadImageResourceCallback : Callback {
    var placeholderResId: Int = 0
    var errorResId: Int = 0
    /**
     * Must be assigned before Picasso calls onSuccess or onError, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressImageView: ProgressImageView

    override fun onSuccess() {
        progressImageView.setProgressBarVisible(false)
        progressImageView.imageView.setPlaceholderAndErrorImages(placeholderResId, errorResId)
        progressImageView.imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        progressImageView.postInvalidate()
    }

    override fun onError(e: Exception) {
        progressImageView.setProgressBarVisible(false)
        progressImageView.imageView.setPlaceholderAndErrorImages(placeholderResId, errorResId)
        progressImageView.imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        progressImageView.postInvalidate()
    }
}
