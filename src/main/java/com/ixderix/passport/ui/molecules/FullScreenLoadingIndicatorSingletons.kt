/*
 * Wraps FullScreenLoadingIndicator in an argument-free composable lambda.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.runtime.Composable

object FullScreenLoadingIndicatorSingletons {
    val fullScreenLoadingIndicator = @Composable {
        FullScreenLoadingIndicator()
    }
}
