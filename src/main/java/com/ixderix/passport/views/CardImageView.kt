/*
 * An ImageView that rounds the top corners of its image below Lollipop by wrapping the bitmap in
 * TopRoundedBitmapDrawable. On Lollipop and later the drawable is shown unchanged. The radius is
 * read from the cardCornerRadius styled attribute when the view is built.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import com.ixderix.passport.R

class CardImageView: ImageView {
    var cardCornerRadius = 0f

    constructor(context: Context): this(context, null)

    constructor(context: Context, set: AttributeSet?): this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, i: Int): super(context, set, i) {
        val obtainStyledAttributes = context.obtainStyledAttributes(set, R.styleable.CardImageView)
        // If the attribute is absent, the radius stays 0 and the corners stay square.
        cardCornerRadius = obtainStyledAttributes.getDimension(R.styleable.CardImageView_cardCornerRadius, 0f)
        obtainStyledAttributes.recycle()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk < Build.VERSION_CODES.LOLLIPOP) {
            // The radius used is whatever cardCornerRadius holds when the drawable is set, so a
            // later change affects only images set afterwards.
            val bitmapDrawable = drawable as BitmapDrawable
            val bitmap = bitmapDrawable.bitmap
            val topRoundedBitmapDrawable = TopRoundedBitmapDrawable(bitmap)
            topRoundedBitmapDrawable.setTopCornerRadius(cardCornerRadius)
            super.setImageDrawable(topRoundedBitmapDrawable)
        } else super.setImageDrawable(drawable)
    }
}
