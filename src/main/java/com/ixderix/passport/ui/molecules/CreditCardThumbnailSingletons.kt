/*
 * Holds a composable lambda that draws CreditCardThumbnail with an image and a name taken from app
 * resources.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixderix.passport.R

object CreditCardThumbnailSingletons {
    /**
     * painterResource and stringResource are composable calls, so the resources are resolved only
     * when this lambda runs inside a composition.
     */
    val creditCardThumbnail = @Composable {
        CreditCardThumbnail(
            cardImage = painterResource(R.drawable.card_shadow),
            cardName = stringResource(R.string.card_cell_back_desc)
        )
    }
}
