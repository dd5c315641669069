/*
 * Holds one private composable lambda that renders NetworkErrorDialog with an empty callback,
 * which does nothing when invoked.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsNetworkErrorDialogKt {
    private val lambda: @Composable () -> Unit = {
        NetworkErrorDialog({})
    }
}
