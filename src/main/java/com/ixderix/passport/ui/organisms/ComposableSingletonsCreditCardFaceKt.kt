/*
 * Defines fourteen preview lambdas for CreditCardFace that pass the same point and card number
 * strings and vary only the boolean flags. Twelve come in pairs whose names differ by the Flipped
 * suffix, and within each pair the only change is showPayment set to true. The last two have no
 * such partner and are the only ones that turn on isEnrolled and showDashedBorder. isDisabled
 * stays false in every lambda.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable

/**
 * CreditCardFaceコンポーネントのComposableラムダをキャッシュするシングルトンクラス
 *
 * 各Composableラムダは、申込番号 "123,456,789"、カード番号 "1234 5678 9012 1234" で
 * フラグの組み合わせを変えたカードフェイスのプレビュー実装です。
 */
object ComposableSingletonsCreditCardFaceKt {

    /**
     * Baseline case with every flag false, so each other lambda reads as this one with certain
     * flags switched on.
     */
    private val plainFace: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = false,
            isActive = false,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = false,
            isSelected = false,
            showPayment = false,
        )
    }

    /**
     * Baseline with showPayment true; all other flags stay false.
     */
    private val plainFaceFlipped: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = false,
            isActive = false,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = false,
            isSelected = false,
            showPayment = true,
        )
    }

    /**
     * isPointEnabled and showPoints are switched on together, here and in every lambda whose name
     * starts with oversea; isActive stays false.
     */
    private val overseaActiveFace: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = true,
            isActive = false,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = true,
            isSelected = false,
            showPayment = false,
        )
    }

    /**
     * The overseaActiveFace flags with showPayment added.
     */
    private val overseaActiveFaceFlipped: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = true,
            isActive = false,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = true,
            isSelected = false,
            showPayment = true,
        )
    }

    /**
     * Differs from overseaActiveFace only by isActive true; New in any name in this file
     * corresponds to isActive true.
     */
    private val overseaNewActiveFace: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = true,
            isActive = true,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = true,
            isSelected = false,
            showPayment = false,
        )
    }

    /**
     * overseaNewActiveFace with showPayment true.
     */
    private val overseaNewActiveFaceFlipped: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = true,
            isActive = true,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = true,
            isSelected = false,
            showPayment = true,
        )
    }

    /**
     * DirectToPayment in a name corresponds to isSelected true; with the point flags off, this is
     * the baseline plus selection only.
     */
    private val directToPaymentFace: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = false,
            isActive = false,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = false,
            isSelected = true,
            showPayment = false,
        )
    }

    /**
     * Selected baseline with showPayment true, so isSelected and showPayment are the only flags
     * on.
     */
    private val directToPaymentFaceFlipped: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = false,
            isActive = false,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = false,
            isSelected = true,
            showPayment = true,
        )
    }

    /**
     * Combines the oversea point flags with isSelected true while isActive stays false.
     */
    private val overseaActiveDirectToPaymentFace: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = true,
            isActive = false,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = true,
            isSelected = true,
            showPayment = false,
        )
    }

    /**
     * As overseaActiveDirectToPaymentFace, adding showPayment true.
     */
    private val overseaActiveDirectToPaymentFaceFlipped: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = true,
            isActive = false,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = true,
            isSelected = true,
            showPayment = true,
        )
    }

    /**
     * Turns on isPointEnabled, showPoints, isActive and isSelected, leaving showPayment,
     * isEnrolled, showDashedBorder and isDisabled false.
     */
    private val overseaNewActiveDirectToPaymentFace: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = true,
            isActive = true,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = true,
            isSelected = true,
            showPayment = false,
        )
    }

    /**
     * Has the most flags on in this file; only isEnrolled, showDashedBorder and isDisabled stay
     * false.
     */
    private val overseaNewActiveDirectToPaymentFaceFlipped: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = true,
            isActive = true,
            isEnrolled = false,
            showDashedBorder = false,
            isDisabled = false,
            showPoints = true,
            isSelected = true,
            showPayment = true,
        )
    }

    /**
     * Enrolled face with dashed border and isActive true; point display, selection and payment all
     * stay off.
     */
    private val newSuspendedOutFace: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = false,
            isActive = true,
            isEnrolled = true,
            showDashedBorder = true,
            isDisabled = false,
            showPoints = false,
            isSelected = false,
            showPayment = false,
        )
    }

    /**
     * Identical to newSuspendedOutFace except that isActive is false, matching the New naming used
     * above.
     */
    private val suspendedOutFace: @Composable () -> Unit = {
        CreditCardFace(
            point = "123,456,789",
            cardNumber = "1234 5678 9012 1234",
            isPointEnabled = false,
            isActive = false,
            isEnrolled = true,
            showDashedBorder = true,
            isDisabled = false,
            showPoints = false,
            isSelected = false,
            showPayment = false,
        )
    }

}
