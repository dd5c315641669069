/*
 * Holds composable lambdas that draw CardNumberText with a fixed label and number, varying only
 * the two flags, so a caller can render each state without passing arguments.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable

object CardNumberTextSingletons {
    val cardNumberText = @Composable {
        CardNumberText(
            text = "会員番号",
            cardNumber = "1234 5678 9012 1234",
            isSelected = false,
            isError = false
        )
    }

    val cardNumberTextWithLabel = @Composable {
        CardNumberText(
            text = "お客様ID",
            cardNumber = "1234 5678 9012 1234",
            isSelected = true,
            isError = false
        )
    }

    /**
     * Passes the same arguments as the lambda above except isError = true, making this the only
     * variant here with the error flag set.
     */
    val cardNumberTextWithLabelFocused = @Composable {
        CardNumberText(
            text = "お客様ID",
            cardNumber = "1234 5678 9012 1234",
            isSelected = true,
            isError = true
        )
    }
}
