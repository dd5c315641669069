/*
 * Describes what a card face shows: its type, point text, card number, an optional barcode and
 * point value, and flags for the payment button and VVIP mode.
 */
package com.ixderix.passport.models

import androidx.compose.ui.graphics.ImageBitmap
import com.ixderix.passport.ui.templates.passport.CardFaceType
import java.io.Serializable

data class CardFaceModel(
    val cardType: CardFaceType,
    val pointStr: String,
    val cardNumber: String,
    val barcode: ImageBitmap? = null,
    val point: Int? = null,
    val shouldShowPaymentButton: Boolean,
    val isVvipMode: Boolean
): Serializable
