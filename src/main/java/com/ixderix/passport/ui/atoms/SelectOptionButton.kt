/*
 * Draws a full-width, bordered, clickable row that shows the chosen value, or a placeholder when
 * the value is empty, with a right chevron at its far edge. Tapping anywhere in the box calls
 * onClick; the caller owns the value and must pass the new one back for the text to change.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.theme.defaultAppColors

@Composable
fun SelectOptionButton(
    value: String,
    placeholder: String = "",
    onClick: () -> Unit
) {
    // Shows the placeholder in a dimmed color while no value is selected
    val actualText = value.ifEmpty { placeholder }
    // A non-empty value is drawn in the theme's primary color with alpha forced to 1. An empty
    // value gives black at 38% alpha, so value "" with placeholder "Choose" shows "Choose" dimmed.
    // If both are empty, the Text is blank, but its 18dp vertical padding still keeps the row's
    // height.
    val textColor = if (value.isNotEmpty()) AppTheme.colors.primary.copy(alpha = 1f) else Color.Black.copy(0.38f)

    // Clickable comes after border and before background, so the whole bordered box, background
    // included, is the touch target.
    Box(
        modifier = Modifier
            .border(
                1.dp,
                AppTheme.colors.outline,
                RoundedCornerShape(4.dp)
            )
            .clickable(onClick = onClick)
            .background(defaultAppColors.background),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed 14dp left inset, paired with the 13dp right inset after the chevron.
            Spacer(modifier = Modifier.width(14.dp))

            Text(
                modifier = Modifier.padding(vertical = 18.dp),
                text = actualText,
                color = textColor,
                fontSize = 15.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Medium
            )

            // Takes all leftover width, which pushes the chevron to the right edge; this only
            // works because the Row fills the max width.
            Spacer(modifier = Modifier.weight(1f))

            Icon(
                painter = painterResource(R.drawable.ic_chevron_right_12x24),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 16.dp)
            )

            Spacer(modifier = Modifier.width(13.dp))
        }
    }
}
