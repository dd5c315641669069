/*
 * Holds a preview lambda that renders CardPager with three sample card faces: point, credit and
 * loyal, all sharing one point total. The lambda first reads the current context, uses it to turn
 * dp sizes into pixels, and then encodes a Codabar barcode at that size. Only the point card face
 * receives the barcode.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import com.ixderix.passport.models.CardFaceModel
import com.ixderix.passport.ui.templates.passport.CardFaceType
import com.ixderix.passport.utils.BarCodeUtils
import com.ixderix.passport.utils.ViewUtils
import com.google.zxing.EncodeHintType

/**
 * The lambda reads LocalContext.current, so it can only run inside composition. The barcode is 277
 * by 28 dp converted to pixels, with the margin hint set to 0. If encoding returns null, the safe
 * call hands a null barcode to the point card. The numeric point 123123123 and the string
 * "123,123,123" carry the same value, the string with grouping commas. defaultCard names the loyal
 * card, which is the last of the three entries.
 */
object ComposableSingletonsCardPagerKt {

    /**
     * ページャーComposableラムダ
     * ポイントカード・クレジットカード・ロイヤルカードのカードフェイスを表示
     */
    private val cardPagerPreview: @Composable () -> Unit = {
        val cardPoint = 123123123
        val context = LocalContext.current
        val barcode = BarCodeUtils
            .encodeCodabar(
                "12345678123457786",
                ViewUtils.dpToPixels(277, context),
                ViewUtils.dpToPixels(28, context),
                mapOf(
                    EncodeHintType.MARGIN to 0
                )
            )

        CardPager(
            cardList = arrayListOf(
                CardFaceModel(
                    cardType = CardFaceType.POINT_CARD,
                    pointStr = "123,123,123",
                    cardNumber = "**** **** **** ****",
                    barcode = barcode?.asImageBitmap(),
                    point = cardPoint,
                    shouldShowPaymentButton = false,
                    isVvipMode = false
                ),
                CardFaceModel(
                    cardType = CardFaceType.CREDIT_CARD,
                    pointStr = "123,123,123",
                    cardNumber = "**** **** **** ****",
                    point = cardPoint,
                    shouldShowPaymentButton = false,
                    isVvipMode = false
                ),
                CardFaceModel(
                    cardType = CardFaceType.LOYAL_CARD,
                    pointStr = "123,123,123",
                    cardNumber = "**** **** **** ****",
                    point = cardPoint,
                    shouldShowPaymentButton = false,
                    isVvipMode = false
                )
            ),
            defaultCard = CardFaceType.LOYAL_CARD,
            isSelected = true,
            isEnabled = false,
            isSelectable = false,
            isVvipEnabled = true
        )
    }

}
