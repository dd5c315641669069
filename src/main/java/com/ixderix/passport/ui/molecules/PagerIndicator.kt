/*
 * Draws a centered row of count circular 10dp dots. The dot whose index equals selectedIndex gets
 * the selected theme color and the rest get the unselected color.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun PagerIndicator(
    count: Int,
    selectedIndex: Int
) {
    Row(
        horizontalArrangement = Arrangement.Center
    ) {
        // A count of zero or less draws nothing, and a selectedIndex outside 0 until count leaves
        // every dot unselected.
        for (index in 0 until count) {
            val color = if (selectedIndex == index) {
                AppTheme.colors.pagerSelected
            } else {
                AppTheme.colors.pagerUnselected
            }
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(color)
                    .size(10.dp)
            )
            // Gaps go only between dots, so count 3 gives 3 dots and 2 gaps of 16dp, 62dp wide in
            // all.
            if (index != count - 1) {
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}
