/*
 * Holds one private composable lambda that renders RegistrationTypeSelectTemplate with four empty
 * callbacks, so every passed action does nothing.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsRegistrationTypeSelectTemplateKt {
    private val lambda: @Composable () -> Unit = {
        RegistrationTypeSelectTemplate(
            {},
            {},
            {},
            {}
        )
    }
}
