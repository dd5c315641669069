/*
 * Keeps one preview lambda that renders ShoppingSiteHeader called with no arguments.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable

object ComposableSingletonsShoppingSiteHeaderKt {

    /**
     * ショッピングサイトヘッダーのComposable実装
     */
    private val shoppingSiteHeaderPreview: @Composable () -> Unit = {
        ShoppingSiteHeader()
    }

}
