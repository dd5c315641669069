/*
 * Holds one private composable lambda that renders ErrorTemplate with a fixed title and message
 * saying the internet cannot be reached.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsErrorTemplateKt {
    private val lambda: @Composable () -> Unit = {
        ErrorTemplate(
            "インターネットに\n接続できません",
            "接続可能な環境で\n再度接続をお試しください。"
        )
    }
}
