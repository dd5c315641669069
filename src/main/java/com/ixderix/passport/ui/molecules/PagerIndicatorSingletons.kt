package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable

object PagerIndicatorSingletons {
    /**
     * Fixed state of four pages; currentPage is passed unchanged to PagerIndicator.
     */
    val pagerIndicator = @Composable {
        PagerIndicator(
            totalPage = 4,
            currentPage = 1
        )
    }
}
