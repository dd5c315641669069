/*
 * Shows a points value with a fixed caption beneath it and an 8dp gap before an arrow icon, all
 * sharing one tier-based text colour. The isGold and isLoyalGold flags pick that colour and are
 * also passed on to ArrowIcon, so the text and the icon follow the same tier inputs.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.ArrowIcon
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun CardPointText(
    modifier: Modifier = Modifier,
    point: String,
    isGold: Boolean,
    isLoyalGold: Boolean,
) {
    // Loyal gold is tested first and wins, so isGold = true with isLoyalGold = true still yields
    // loyalGold; only when both are false does the text fall back to textPrimary.
    val color = if (isLoyalGold) AppTheme.colors.loyalGold
    else if (isGold) AppTheme.colors.gold else AppTheme.colors.textPrimary

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The fontSize given here overrides the size in the body style, so the value is shown
            // at 20sp and its caption at 10sp.
            Text(
                text = point,
                color = color,
                fontSize = 20.sp,
                style = AppTheme.typography.body
            )
            Text(
                text = stringResource(R.string.label_point_caption),
                color = color,
                fontSize = 10.sp,
                style = AppTheme.typography.body,
            )
        }
        Spacer(Modifier.width(8.dp))
        // The flags are passed by position after the named modifier, so their order must match
        // ArrowIcon's parameter order.
        ArrowIcon(modifier = Modifier.size(18.dp), isGold, isLoyalGold)
    }
}
