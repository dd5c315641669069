/*
 * Shows the shared dialog with an error title, network-error message and close button; close calls
 * onClickOk, dismissal calls onCancel, which by default does nothing.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixderix.passport.R

@Composable
fun NetworkErrorDialog(
    onClickOk: () -> Unit,
    onCancel: () -> Unit = {},
) {
    CommonDialog(
        title = stringResource(R.string.error),
        message = stringResource(R.string.message_network_error),
        positiveText = stringResource(R.string.button_close),
        onClickPositive = onClickOk,
        onDismissRequest = onCancel
    )
}
