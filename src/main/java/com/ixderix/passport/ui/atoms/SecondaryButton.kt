/*
 * Renders an outlined button with a white container and a 1 dp border in the content color. It
 * sets a fixed 42 dp height. The label shrinks from the theme's button size down to 1 sp when it
 * does not fit.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    contentColor: Color = AppTheme.colors.secondaryButtonText,
    onClick: () -> Unit = {}
) {

    // The height is appended after the caller's modifier, so a height the caller sets takes
    // precedence.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(42.dp),
        enabled = enabled,
        colors = ButtonColors(
            containerColor = Color.White,
            contentColor = contentColor,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent,
        ),
        border = BorderStroke(1.dp, contentColor)
    ) {
        FontResizeText(
            text = text,
            fontSizeRange = FontSizeRange(
                min = 1.sp,
                max = AppTheme.typography.button.fontSize
            ),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button
        )
    }
}
