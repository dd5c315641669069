/*
 * Turns a string into a black-and-white QR bitmap, and reads QR text back from an image given by
 * URI. The two functions share no state: writing goes through QRCodeWriter's bit matrix, reading
 * through a luminance source and binarizer.
 */
package com.ixderix.passport.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter

/**
 * QRコードの生成と、画像からのQRコード読み取り
 */
object QRCodeUtils {

    /**
     * 文字列からQRコード画像を作る。内容が空なら null
     */
    fun generateQRCode(content: String?, width: Int, height: Int): Bitmap? {
        // The encoder never sees null or empty content.
        if (content.isNullOrEmpty()) return null
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height)
        // Sized from the matrix, which the writer may make larger than the requested width and
        // height.
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }

    /**
     * 画像のQRコードを読み取り、その文字列を返す。読めなければ例外を投げる
     */
    fun readQrFromImage(uri: Uri, contentResolver: ContentResolver): String {
        // The stream is closed after decoding; an undecodable image throws.
        val bitmap = contentResolver.openInputStream(uri).use { stream ->
            BitmapFactory.decodeStream(stream)
        } ?: throw IllegalArgumentException("image could not be decoded")
        // Row-major pixels with a stride equal to the width.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // Only QR codes are tried, with the slower, more thorough search.
        val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
            DecodeHintType.TRY_HARDER to true
        )
        // Throws NotFoundException when no code is found.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text
    }
}
