/*
 * Inflates a thumbnail layout into itself and fills its image and text from the optional
 * thumbnailImage and thumbnailText XML attributes. Each attribute is used only if present, and the
 * typed array is recycled before inflation. When an attribute is missing, that child keeps
 * whatever the layout gives it.
 */
package com.ixderix.passport.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixderix.passport.R

class PointCardThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private var thumbnailImage: ImageView? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.V1)
        val imageId = typedArray.optionalResourceId(R.styleable.V1_thumbnailImage)
        val textId = typedArray.optionalResourceId(R.styleable.V1_thumbnailText)
        typedArray.recycle()
        applyAttributes(imageId, textId)
    }

    /**
     * Returns null when the attribute is absent. A present value that is not a resource reference
     * gives -1 instead.
     */
    private fun TypedArray.optionalResourceId(index: Int): Int? = if (hasValue(index)) {
        getResourceId(index, -1)
    } else {
        null
    }

    private fun applyAttributes(imageId: Int?, textId: Int?) {
        val view = View.inflate(context, R.layout.view_point_card_thumbnail, this)
        imageId?.let {
            view.findViewById<ImageView>(R.id.image).apply {
                setImageResource(it)
                thumbnailImage = this
            }
        }
        textId?.let {
            view.findViewById<TextView>(R.id.text_id).apply {
                text = context.getString(it)
            }
        }
    }
}
