/*
 * Holds three composable lambdas that draw CardPointText with the same fixed point string,
 * switching between neither flag set, only isGold set and only isLoyalGold set.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable

object CardPointTextSingletons {
    val cardPointText = @Composable {
        CardPointText(
            point = "123,456,789",
            isGold = false,
            isLoyalGold = false
        )
    }

    val cardPointTextHighlighted = @Composable {
        CardPointText(
            point = "123,456,789",
            isGold = true,
            isLoyalGold = false
        )
    }

    /**
     * Despite its name, the only difference from the base value is isLoyalGold = true.
     */
    val cardPointTextFocused = @Composable {
        CardPointText(
            point = "123,456,789",
            isGold = false,
            isLoyalGold = true
        )
    }
}
