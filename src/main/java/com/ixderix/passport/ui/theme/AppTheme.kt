/*
 * Gives composables read-only access to the colors and typography bound by the nearest AppTheme,
 * read from composition locals.
 */
package com.ixderix.passport.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AppTheme {
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = localColors.current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = localTypography.current
}
