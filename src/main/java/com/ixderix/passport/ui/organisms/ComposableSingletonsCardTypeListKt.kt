/*
 * Keeps one preview lambda that renders CardTypeList called with no arguments.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.runtime.Composable

object ComposableSingletonsCardTypeListKt {

    /**
     * CardTypeListのComposable実装
     */
    private val cardTypeListPreview: @Composable () -> Unit = {
        CardTypeList()
    }

}
