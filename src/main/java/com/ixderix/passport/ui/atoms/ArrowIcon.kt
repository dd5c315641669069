/*
 * Shows an arrow icon whose drawable follows the selected and expanded flags, drawn untinted and
 * with no accessibility description.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ixderix.passport.R

@Composable
fun ArrowIcon(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    isSelected: Boolean,
) {
    // Selected takes precedence, so with both flags true the selected arrow is shown, and the
    // normal arrow appears only when both flags are false.
    val iconRes =
        if (isSelected) { R.drawable.ic_arrow_selected }
        else if (isExpanded) { R.drawable.ic_arrow_expanded }
        else { R.drawable.ic_arrow_normal }
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier,
        tint = Color.Unspecified,
    )
}
