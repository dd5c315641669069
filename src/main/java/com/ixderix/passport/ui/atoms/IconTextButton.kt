/*
 * A Material3 button that shows an optional 24dp drawable icon followed by a centered text label.
 * Colors, font size, padding and the enabled state are passed straight through, and the label is
 * drawn at half opacity of the base color while the button is disabled.
 */
package com.ixderix.passport.ui.atoms

import androidx.annotation.DrawableRes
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
import com.ixderix.passport.ui.theme.AppTheme

/**
 * The icon is optional, but the 4dp spacer is always emitted, so a button without an icon still
 * has a 4dp gap before its label. The default font size comes from the theme's button text style,
 * and the label's style is that same style.
 */
@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: ButtonColors,
    fontSize: TextUnit = AppTheme.typography.buttonText.fontSize,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    onClick: () -> Unit = {},
    @DrawableRes icon: Int? = null
) {
    // The backgroundColor parameter holds the full ButtonColors set, not a single color, and is
    // passed as colors.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = backgroundColor,
        contentPadding = contentPadding,
        content = {
            if (icon != null) Icon(
                painter = painterResource(id = icon!!),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = text,
                color = if (enabled) AppTheme.colors.base else AppTheme.colors.base.copy(0.5f),
                fontSize = fontSize,
                style = AppTheme.typography.buttonText,
                textAlign = TextAlign.Center
            )
        })
}
