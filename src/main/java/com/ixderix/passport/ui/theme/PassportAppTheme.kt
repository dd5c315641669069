package com.ixderix.passport.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The two text styles the app's composables read through AppTheme.typography. */
class Typography(
    val body: TextStyle,
    val button: TextStyle
) {
    // Text style roles the composables name, over the two styles.
    val bodyMedium: TextStyle get() = body
    val body1: TextStyle get() = body
    val bodyLarge: TextStyle get() = body.copy(fontSize = 16.sp)
    val labelSmall: TextStyle get() = body.copy(fontSize = 11.sp)
    val title: TextStyle get() = button
    val titleMedium: TextStyle get() = button
    val buttonText: TextStyle get() = button
}

private val passportTypography = Typography(
    body = TextStyle(fontSize = 14.sp),
    button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
)

/** The app's theme: the passport palette and typography over the content. */
@Composable
fun PassportAppTheme(content: @Composable () -> Unit) {
    AppTheme(colors = palette, typography = passportTypography, content = content)
}

/** The colors of the nearest theme. */
val appColors: Colors
    @Composable
    @ReadOnlyComposable
    get() = AppTheme.colors

/** The passport palette, outside any theme. */
val defaultAppColors: Colors
    get() = palette

object DefaultAppColors {
    @Composable
    @ReadOnlyComposable
    fun textPrimary(): Color = AppTheme.colors.textPrimary
}
