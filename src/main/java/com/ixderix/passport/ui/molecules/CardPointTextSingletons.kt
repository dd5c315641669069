package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable

/**
 * Point is passed preformatted with thousands separators. Each variant sets at most one of the two
 * flags.
 */
object CardPointTextSingletons {
    val cardPointText = @Composable {
        CardPointText(
            point = "123,456,789",
            shouldHighlightTopUpPoint = false,
            isCardFocused = false
        )
    }

    val cardPointTextHighlighted = @Composable {
        CardPointText(
            point = "123,456,789",
            shouldHighlightTopUpPoint = true,
            isCardFocused = false
        )
    }

    val cardPointTextFocused = @Composable {
        CardPointText(
            point = "123,456,789",
            shouldHighlightTopUpPoint = false,
            isCardFocused = true
        )
    }
}
