/*
 * Builds a fixed error dialog on top of CommonDialog, with title, message and button labels taken
 * from string resources and the positive button wired to retry.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixderix.passport.R

/**
 * リトライ用のダイアログ
 *
 * @param onClickRetry リトライボタン押下時の処理
 * @param onClickCancel キャンセルボタン押下時の処理
 * @param onClickDismiss 外側をクリックして閉じる時の処理
 */
@Composable
fun RetryDialog(
    onClickRetry: () -> Unit,
    onClickCancel: (() -> Unit)? = null,
    onClickDismiss: () -> Unit = {}
) {
    val cancelText = stringResource(R.string.cancel)
    // The negative text and onClickNegative both become null together, so the dialog never gets a
    // cancel label without a handler.
    CommonDialog(
        title = stringResource(id = R.string.error_occurs),
        message = stringResource(id = R.string.error_is_occurs),
        positiveText = stringResource(R.string.retry),
        negativeText = if (onClickCancel != null) cancelText else null,
        onClickPositive = onClickRetry,
        onDismissRequest = onClickDismiss,
        onClickNegative = onClickCancel
    )
}
