/*
 * Card that inflates its layout once and caches its point balance text, barcode image and card
 * number text, so that the setters can update them directly. Setters go through nullable
 * references, so a child missing from the layout is simply skipped.
 */
package com.ixderix.passport.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ixderix.passport.R

class PointExchangeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {
    private var pointText: TextView? = null
    private var barcodeImage: ImageView? = null
    private var cardNumberText: TextView? = null

    init {
        val view = View.inflate(context, R.layout.view_point_exchange_card, this)
        pointText = view.findViewById(R.id.text_point_balance)
        barcodeImage = view.findViewById(R.id.image_barcode)
        cardNumberText = view.findViewById(R.id.text_barcode)
    }

    /**
     * A null bitmap leaves the previous barcode image in place rather than clearing it.
     */
    fun setBarcodeImage(bitmap: Bitmap?) {
        bitmap?.let {
            barcodeImage?.setImageBitmap(it)
        }
    }

    fun setCardNumber(cardNumber: String) {
        cardNumberText?.text = cardNumber
    }

    fun setPoint(point: String) {
        pointText?.text = point
    }
}
