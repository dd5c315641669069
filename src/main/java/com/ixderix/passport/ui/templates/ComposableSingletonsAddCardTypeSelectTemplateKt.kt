/*
 * Holds one private composable lambda that renders AddCardTypeSelectTemplate with three true flags
 * and three empty callbacks, so no callback has any effect.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsAddCardTypeSelectTemplateKt {
    private val lambda: @Composable () -> Unit = {
        AddCardTypeSelectTemplate(
            true,
            true,
            true,
            {},
            {},
            {}
        )
    }
}
