package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable
import com.ixderix.passport.ui.templates.passport.HomeColorType

/**
 * One composable per HomeColorType and check-in state, three colors by two states. A new
 * HomeColorType value needs its own pair here.
 */
object CheckInButtonSingletons {
    val whiteButton = @Composable {
        CheckInButton(
            colorType = HomeColorType.WHITE,
            isCheckedIn = false
        )
    }

    val grayButton = @Composable {
        CheckInButton(
            colorType = HomeColorType.GRAY,
            isCheckedIn = false
        )
    }

    val loyalGoldButton = @Composable {
        CheckInButton(
            colorType = HomeColorType.LOYAL_GOLD,
            isCheckedIn = false
        )
    }

    val whiteButtonCheckedIn = @Composable {
        CheckInButton(
            colorType = HomeColorType.WHITE,
            isCheckedIn = true
        )
    }

    val grayButtonCheckedIn = @Composable {
        CheckInButton(
            colorType = HomeColorType.GRAY,
            isCheckedIn = true
        )
    }

    val loyalGoldButtonCheckedIn = @Composable {
        CheckInButton(
            colorType = HomeColorType.LOYAL_GOLD,
            isCheckedIn = true
        )
    }
}
