package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable

/**
 * Fixed-argument composables for CardNumberText: no label, label, and label plus focus display.
 * The unlabelled variant still passes a label string.
 */
object CardNumberTextSingletons {
    val cardNumberText = @Composable {
        CardNumberText(
            label = "会員番号",
            cardNumber = "1234 5678 9012 1234",
            shouldDisplayLabel = false,
            shouldDisplayWhenFocused = false
        )
    }

    val cardNumberTextWithLabel = @Composable {
        CardNumberText(
            label = "お客様ID",
            cardNumber = "1234 5678 9012 1234",
            shouldDisplayLabel = true,
            shouldDisplayWhenFocused = false
        )
    }

    val cardNumberTextWithLabelFocused = @Composable {
        CardNumberText(
            label = "お客様ID",
            cardNumber = "1234 5678 9012 1234",
            shouldDisplayLabel = true,
            shouldDisplayWhenFocused = true
        )
    }
}
