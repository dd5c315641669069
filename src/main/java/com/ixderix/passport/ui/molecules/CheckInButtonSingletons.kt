/*
 * Holds six composable lambdas that draw CheckInButton for each HomeColorType used here (WHITE,
 * GRAY, LOYAL_GOLD), once with animated = false and once with animated = true.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable
import com.ixderix.passport.ui.templates.passport.HomeColorType

object CheckInButtonSingletons {
    val whiteButton = @Composable {
        CheckInButton(
            homeColorType = HomeColorType.WHITE,
            animated = false
        )
    }

    val grayButton = @Composable {
        CheckInButton(
            homeColorType = HomeColorType.GRAY,
            animated = false
        )
    }

    val loyalGoldButton = @Composable {
        CheckInButton(
            homeColorType = HomeColorType.LOYAL_GOLD,
            animated = false
        )
    }

    /**
     * The CheckedIn variants differ from their plain counterparts only in animated = true. For
     * example, whiteButtonCheckedIn is whiteButton with animation enabled, and the colour type is
     * unchanged.
     */
    val whiteButtonCheckedIn = @Composable {
        CheckInButton(
            homeColorType = HomeColorType.WHITE,
            animated = true
        )
    }

    val grayButtonCheckedIn = @Composable {
        CheckInButton(
            homeColorType = HomeColorType.GRAY,
            animated = true
        )
    }

    val loyalGoldButtonCheckedIn = @Composable {
        CheckInButton(
            homeColorType = HomeColorType.LOYAL_GOLD,
            animated = true
        )
    }
}
