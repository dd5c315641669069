/*
 * Holds one private composable lambda that renders CreditCardIntroductionTemplate with an empty
 * trailing-lambda callback.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsCreditCardIntrocuctionTemplateKt {
    private val lambda: @Composable () -> Unit = {
        CreditCardIntroductionTemplate {}
    }
}
