/*
 * Turns text into a barcode Bitmap in Codabar or Code 128 through the ZXing BarcodeEncoder,
 * returning null instead of throwing.
 */
package com.ixderix.passport.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder

object BarCodeUtils {
    /**
     * Returns null for null text or any exception from encoding; the optional hints go straight to
     * the encoder.
     */
    fun encodeCodabar(text: String?, width: Int, height: Int, hints: Map<EncodeHintType, Any?>? = null): Bitmap? {
        text ?: return null
        return try {
            val encoder = BarcodeEncoder()
            encoder.encodeBitmap(text, BarcodeFormat.CODABAR, width, height, hints)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same null handling as encodeCodabar(), without hints.
     */
    fun encodeCode128(text: String?, width: Int, height: Int): Bitmap? {
        text ?: return null
        return try {
            val encoder = BarcodeEncoder()
            encoder.encodeBitmap(text, BarcodeFormat.CODE_128, width, height)
        } catch (e: Exception) {
            null
        }
    }
}
