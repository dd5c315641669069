/*
 * Supplies colors and typography to composables through two static composition locals. The
 * AppTheme function binds the given values for its content. Anything read outside such a binding
 * gets transparent colors and default text styles, and the AppTheme object's getters read these
 * same locals.
 */
package com.ixderix.passport.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * These are static locals, so giving AppTheme a new value recomposes its whole content rather than
 * only the readers. The default factories are used only when no provider exists above the reader.
 */
val localColors: ProvidableCompositionLocal<Colors> = staticCompositionLocalOf { defaultColors() }
val localTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf { defaultTypography() }

@Composable
fun AppTheme(
    colors: Colors,
    typography: Typography,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        localColors provides colors,
        localTypography provides typography,
        content = { content() }
    )
}

/**
 * Passes 27 transparent colors, one for each Colors parameter in order, so every palette color
 * read without a theme is transparent.
 */
private fun defaultColors() = Colors(
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent
)

private fun defaultTypography() = Typography(TextStyle.Default, TextStyle.Default)
