/*
 * Holds one private composable lambda that renders AppGaishoInvitationTemplate with all four
 * callbacks empty, so none of them does anything.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsAppGaishoInvitationTemplateKt {
    private val lambda: @Composable () -> Unit = {
        AppGaishoInvitationTemplate(
            {},
            {},
            {},
            {}
        )
    }
}
