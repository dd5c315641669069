/*
 * Shows a forward-arrow drawable picked from two flags, in its own colours since tint is
 * Unspecified.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ixderix.passport.R

@Composable
fun ForwardArrowIcon(
    selected: Boolean,
    stampGet: Boolean,
    modifier: Modifier = Modifier,
) {
    Icon(
        painter =
            painterResource(
                id =
                    when {
                        // stampGet is tested first, so it overrides selected: red whenever
                        // stampGet is true, white only when selected alone, gray otherwise.
                        stampGet -> R.drawable.so_icon_forward_red
                        selected -> R.drawable.so_icon_forward_white
                        else -> R.drawable.so_icon_forward_gray
                    },
            ),
        contentDescription = null,
        modifier = modifier,
        tint = Color.Unspecified,
    )
}
