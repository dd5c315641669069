/*
 * Shows a coupon's barcode area from a data-bound layout, forwarding the usage number, view model
 * and click listener into the binding. After the first global layout pass, when child widths are
 * known, it shrinks the barcode number and a fixed label until each fits its space. In the same
 * pass it draws the barcode bitmap, then unregisters its layout listener so all this happens once.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.ixderix.passport.R
import com.ixderix.passport.databinding.ViewCouponBarcodeBinding
import com.ixderix.passport.screen.coupon.barcode.CouponBarcodeViewModel
import com.ixderix.passport.utils.ViewUtils

import timber.log.Timber

/**
 * クーポンのバーコード表示用カスタムビュー
 */
class CouponBarcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Inflated and attached in the property initializer, so the binding exists before init
     * registers the layout listener.
     */
    val binding: ViewCouponBarcodeBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_coupon_barcode, this, true)

    // 利用する番号
    var usingNumber: Int = 0
        set(value) {
            field = value
            binding.usingNumber = field
        }

    var viewModel: CouponBarcodeViewModel? = null
        set(value) {
            field = value
            // notifyChange makes every binding expression re-evaluate against the new view model.
            binding.viewModel = value
            binding.notifyChange()
        }

    var listener: OnClickListener? = null
        set(value) {
            field = value
            binding.listener = value
        }

    var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        val view = this
        // Child positions and widths are zero before layout, so fitting waits for the first layout
        // pass.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            this.updateTexts(view, context)
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun updateTexts(view: CouponBarcodeView, context: Context) {
        view.viewModel?.let {
            if (it.hasBarcode()) {
                // The available width runs from the number's left edge to its area's right edge.
                val barcodeMaxWidth = view.binding.barcodeNumberArea.right - view.binding.tvBarcodeNumber.left
                val barcodeInitialTextSize = view.binding.tvBarcodeNumber.textSize
                view.fitTextToWidth(
                    view.viewModel?.getBarcodeText()!!,
                    view.binding.tvBarcodeNumber, barcodeInitialTextSize, barcodeMaxWidth
                )

                view.binding.ivBarcode.setImageBitmap(view.viewModel!!.createBarcodeBitmap())
            }
        }
        // The label's budget is the container width minus its sibling layout's width and an 8 dp
        // gap.
        val rakutenMaxWidth = view.binding.containerLayout.width - view.binding.rakutenLayout.width -
                ViewUtils.dpToPixels(8, context)
        val rakutenInitialTextSize = view.binding.tvRakuten.textSize
        view.fitTextToWidth(
            context.getString(R.string.coupon_barcode_rakuten),
            view.binding.tvRakuten, rakutenInitialTextSize, rakutenMaxWidth
        )

        // Removing the listener means later layout passes do not fit the texts again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(view.globalLayoutListener)
    }

    private fun fitTextToWidth(
        text: String,
        view: TextView,
        initialTextSize: Float,
        maxWidth: Int
    ) {
        val paint = Paint()
        var currentWidth: Float
        var currentTextSize = initialTextSize
        // Steps the size down 1 px at a time from initialTextSize until the measured width fits
        // maxWidth. For example, with maxWidth 200, a text measuring 220 at 40 px and 198 at 36 px
        // ends at 36 px. If no size above zero fits, the view's text size is left unchanged.
        while (currentTextSize > 0) {
            paint.textSize = currentTextSize
            currentWidth = paint.measureText(text)
            Timber.d("CouponBarcodeView text:${text}, textSize:${currentTextSize}, measure:${currentWidth} < width:${maxWidth}")
            if (currentWidth <= maxWidth) {
                view.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    currentTextSize
                )
                break
            }
            currentTextSize--
        }
    }

    /**
     * Click callbacks for the number, barcode and close actions, handed to the binding through the
     * listener property.
     */
    interface OnClickListener {
        fun onNumberClick()
        fun onBarcodeClick()
        fun onCloseClick()
    }
}
