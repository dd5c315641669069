/*
 * Renders a label and a card number side by side, split by a short vertical divider and centered
 * in a Row. One state-driven color is shared by both texts and the divider, so they always change
 * color together.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun CardNumberText(
    modifier: Modifier = Modifier,
    text: String,
    cardNumber: String,
    isSelected: Boolean,
    isError: Boolean,
) {
    // Error takes precedence over selection: isError true with isSelected true gives the error
    // color. Primary is used only when both are false.
    val color = if (isError) AppTheme.colors.error else if (isSelected) AppTheme.colors.secondary else AppTheme.colors.primary
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The explicit fontSize overrides the size from the labelSmall style, while its other
        // attributes still apply.
        Text(
            text = text,
            color = color,
            fontSize = 10.sp,
            style = AppTheme.typography.labelSmall
        )
        Spacer(modifier = Modifier.width(8.dp))
        // A 14dp-tall, 1dp line with 8dp gaps on each side separates the label from the number.
        VerticalDivider(
            modifier = Modifier.height(14.dp),
            thickness = 1.dp,
            color = color
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The card number is shown exactly as passed, with no formatting or masking applied here.
        Text(
            text = cardNumber,
            color = color,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.labelSmall
        )
    }
}
