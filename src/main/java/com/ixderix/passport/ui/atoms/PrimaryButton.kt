/*
 * Wraps a Material3 Button as the main call-to-action, with a centered text label and an optional
 * trailing arrow. The defaults come from the app theme: primary container, surface-colored
 * content, theme disabled colors, the button text size, and 16 dp horizontal with zero vertical
 * padding. Callers can override any of these.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = AppTheme.typography.button.fontSize,
    colors: ButtonColors =
        ButtonColors(
            containerColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.surface,
            disabledContainerColor = AppTheme.colors.disabledContainer,
            disabledContentColor = AppTheme.colors.disabledContent,
        ),
    showArrow: Boolean = false,
    enabled: Boolean = true,
    contentPadding: PaddingValues =
        PaddingValues(
            horizontal = 16.dp,
            vertical = 0.dp,
        ),
    onClick: () -> Unit = {},
) {
    // enabled is passed straight through, so when it is false the Button ignores clicks and uses
    // the disabled colors of the given ButtonColors.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // The explicit fontSize takes precedence over the size in the button typography style,
        // while the rest of that style still applies.
        Text(
            text = text,
            fontSize = fontSize,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button,
        )
        // When showArrow is false no spacer is added either, so the label has no trailing 4 dp
        // gap.
        if (showArrow) {
            Spacer(Modifier.width(4.dp))
            Icon(
                painter = painterResource(id = R.drawable.arrow),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
            )
        }
    }
}
