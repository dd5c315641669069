package com.ixderix.passport.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * After a load ends: an image view still without a drawable shows [errorResId], or
 * [placeholderResId] when no error image is given (0 means none); a loaded image is kept.
 */
fun ImageView.setPlaceholderAndErrorImages(@DrawableRes placeholderResId: Int, @DrawableRes errorResId: Int) {
    if (drawable != null) return
    val resId = if (errorResId != 0) errorResId else placeholderResId
    if (resId != 0) setImageResource(resId)
}
