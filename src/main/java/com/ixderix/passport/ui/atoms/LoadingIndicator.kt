/*
 * Shows a fixed 44dp circular progress indicator in the theme's indicator color with a 4dp stroke.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The 44dp size is appended after the caller's modifier, so a size the caller sets earlier
    // constrains it.
    CircularProgressIndicator(
        modifier = modifier.size(44.dp),
        color = AppTheme.colors.indicator,
        strokeWidth = 4.dp
    )
}
