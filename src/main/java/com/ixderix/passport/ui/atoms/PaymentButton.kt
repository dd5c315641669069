/*
 * Renders a themed payment button with a label from a string resource and a small trailing arrow.
 * Two flags pick the colors, and highlight takes priority over the secondary style. The same flags
 * are passed on to the arrow icon.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun PaymentButton(
    modifier: Modifier = Modifier,
    isSecondary: Boolean,
    isHighlighted: Boolean,
    onClick: () -> Unit = {},
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors =
            ButtonColors(
                containerColor =
                    when {
                        // Highlight is checked first, so isHighlighted = true wins even when
                        // isSecondary is also true. With both false, the default look swaps the
                        // surface pair, using onSurface as container and surface as content.
                        isHighlighted -> AppTheme.colors.highlight
                        isSecondary -> AppTheme.colors.surface
                        else -> AppTheme.colors.onSurface
                    },
                contentColor =
                    when {
                        // Content colors follow the same branch order as the container, so each
                        // state gets a matching pair.
                        isHighlighted -> AppTheme.colors.onHighlight
                        isSecondary -> AppTheme.colors.onSurface
                        else -> AppTheme.colors.surface
                    },
                disabledContainerColor = Color.Transparent,
                disabledContentColor = Color.Transparent,
            ),
    ) {
        Text(
            text = stringResource(R.string.payment_change_text),
            fontSize = 14.sp,
            style = AppTheme.typography.button,
        )
        Spacer(Modifier.width(4.dp))
        // selected is true for every non-secondary button and stampGet only when highlighted, so a
        // highlighted secondary button passes selected = false and stampGet = true.
        ForwardArrowIcon(
            selected = !isSecondary,
            stampGet = isHighlighted,
            modifier = Modifier.size(12.dp),
        )
    }
}
