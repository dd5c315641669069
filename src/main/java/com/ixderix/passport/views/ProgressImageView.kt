/*
 * RelativeLayout that reads a progress colour, placeholder drawable and image size from XML, then
 * inflates an image view plus a progress bar whose spinner is tinted with that colour. Callers
 * such as LoadImageResourceCallback toggle the bar through setProgressBarVisible and work on
 * imageView directly.
 */
package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.ixderix.passport.R
import com.ixderix.passport.extensions.resolveThemeAttribute

class ProgressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var progressBar: ProgressBar
    lateinit var imageView: ImageView

    private var progressColor: Int
    private var placeholderResId: Int
    private var imageWidth: Int
    private var imageHeight: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Z1)
        // Falls back to the theme's colorAccent when the attribute is absent.
        progressColor = typedArray.getColor(
            R.styleable.Z1_progressColor,
            ContextCompat.getColor(getContext(), context.resolveThemeAttribute(androidx.appcompat.R.attr.colorAccent))
        )
        placeholderResId = typedArray.getResourceId(
            R.styleable.Z1_imagePlaceholder,
            R.drawable.no_image
        )
        // -1 when the attribute is absent.
        imageWidth = typedArray.getDimensionPixelSize(R.styleable.Z1_imageWidth, -1)
        imageHeight = typedArray.getDimensionPixelSize(R.styleable.Z1_imageHeight, -1)
        typedArray.recycle()
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_progress_image, this)
        imageView = view.findViewById(R.id.imageView)
        progressBar = view.findViewById(R.id.progressBar)
        // SRC_IN keeps the spinner's shape but replaces its colour. The safe call skips tinting
        // when there is no indeterminate drawable.
        progressBar.indeterminateDrawable?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                progressColor,
                BlendModeCompat.SRC_IN
            )
    }

    fun setProgressBarVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
