package com.ixderix.passport.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.PictureDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import timber.log.Timber

/**
 * One tile of the login captcha: shows an SVG image and toggles its checked state when tapped,
 * drawing a frame while checked.
 */
class CaptchaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface OnCheckChangedListener {
        fun onCheckChanged(view: CaptchaImageView, isChecked: Boolean)
    }

    var onCheckChangedListener: OnCheckChangedListener? = null

    var isChecked: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
            onCheckChangedListener?.onCheckChanged(this, value)
        }

    /** The SVG document to show; null or unparsable clears the image. */
    var svg: String? = null
        set(value) {
            field = value
            setImageDrawable(value?.let { toDrawable(it) })
        }

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#CFB92F")
        strokeWidth = 4 * resources.displayMetrics.density
    }

    init {
        // Pictures are not drawn by hardware-accelerated canvases on all versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setOnClickListener { isChecked = !isChecked }
    }

    private fun toDrawable(document: String): PictureDrawable? = try {
        PictureDrawable(SVG.getFromString(document).renderToPicture())
    } catch (e: SVGParseException) {
        Timber.w(e, "CaptchaImageView.svg - parse failed")
        null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isChecked) {
            val inset = framePaint.strokeWidth / 2
            canvas.drawRect(inset, inset, width - inset, height - inset, framePaint)
        }
    }
}
