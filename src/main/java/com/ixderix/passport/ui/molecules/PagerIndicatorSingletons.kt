/*
 * Wraps PagerIndicator in a lambda fixed at four items with selectedIndex = 1.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable

object PagerIndicatorSingletons {
    val pagerIndicator = @Composable {
        PagerIndicator(
            count = 4,
            selectedIndex = 1
        )
    }
}
