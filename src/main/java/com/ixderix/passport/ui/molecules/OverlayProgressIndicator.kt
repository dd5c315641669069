/*
 * Shows an accent-colored spinning progress ring in a dialog with no dim, so it covers the screen
 * and blocks touches without darkening it.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun OverlayProgressIndicator() {
    // The empty dismiss callback ignores back presses and outside taps, so the overlay stays until
    // the caller stops composing it.
    Dialog(
        onDismissRequest = {},
    ) {
        val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
        // A dim amount of 0 removes the dialog's darkened backdrop.
        dialogWindowProvider.window.setDimAmount(0f)
        CircularProgressIndicator(
            modifier = Modifier.width(48.dp),
            strokeCap = StrokeCap.Round,
            color = AppTheme.colors.accentPrimary
        )
    }
}
