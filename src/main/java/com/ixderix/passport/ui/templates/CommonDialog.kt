/*
 * Shows a modal Compose dialog with an optional title, an optional message and a right-aligned row
 * of text buttons. CommonDialog sets the dismissal rules on the window and hands the rest to
 * CommonDialogContent, which stacks the title, message and buttons in a column. Two small label
 * composables style the button text. Back-press and outside-tap dismissal both report through
 * onDismissRequest; the button callbacks are separate and do not close the dialog on their own, so
 * the caller must stop composing it.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ixderix.passport.ui.theme.AppTheme

/**
 * 共通ダイアログ
 *
 * 「タイトル」と「メッセージ」で構成されるダイアログ
 *
 * @param isDisableClickCancel    Background Touch
 */
@Composable
fun CommonDialog(
    title: String? = null,
    message: String? = null,
    positiveText: String,
    negativeText: String? = null,
    onClickPositive: () -> Unit,
    onDismissRequest: () -> Unit,
    onClickNegative: (() -> Unit)? = null,
    isPositiveDisabled: Boolean = false,
    isCancelable: Boolean = false,
    isDisableClickCancel: Boolean = false
) {
    // Back press dismisses only when isCancelable is true, and an outside tap only when
    // isDisableClickCancel is true. Both default to false, so by default the dialog never calls
    // onDismissRequest and only the caller's reaction to a button removes it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = isCancelable,
            dismissOnClickOutside = isDisableClickCancel
        )
    ) {
        // The two dismissal flags stay here; the content only needs the texts, the callbacks and
        // the disabled flag.
        CommonDialogContent(
            title = title,
            message = message,
            onClickNegative = onClickNegative,
            negativeText = negativeText,
            onClickPositive = onClickPositive,
            isPositiveDisabled = isPositiveDisabled,
            positiveText = positiveText
        )
    }
}

@Composable
private fun CommonDialogContent(
    title: String?,
    message: String?,
    onClickNegative: (() -> Unit)?,
    negativeText: String?,
    onClickPositive: () -> Unit,
    isPositiveDisabled: Boolean,
    positiveText: String
) {
    // The padding is uneven: 24dp on the start and top, 8dp on the end and bottom. The texts add
    // 16dp of end padding, so they sit 24dp from the right edge while the buttons reach to 8dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .background(Color.White, RoundedCornerShape(4.dp))
            .padding(start = 24.dp, top = 24.dp, end = 8.dp, bottom = 8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Title
            title?.let {
                // The title is 18sp bold, larger than the 16sp message below it.
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(end = 16.dp),
                    color = AppTheme.colors.text,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // Spacer if titleが存在
            if (title != null && message != null) Spacer(modifier = Modifier.height(12.dp))

            // Message
            message?.let {
                // lineHeight 20sp spaces lines when a long message wraps.
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(end = 16.dp),
                    color = AppTheme.colors.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                )
            }

            // Buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // NegativeButton
                onClickNegative?.let { callback ->
                    negativeText?.let { buttonText ->
                        TextButton(
                            onClick = callback
                        ) {
                            // The negative button appears only when both onClickNegative and
                            // negativeText are non-null; if either is null, nothing is drawn.
                            NegativeButtonLabel(buttonText)
                        }
                    }
                }

                // This gap is always added. When there is no negative button, it sits left of the
                // positive button and does not move it, because the row is end-aligned.
                Spacer(Modifier.width(8.dp))

                // PositiveButton
                TextButton(
                    onClick = onClickPositive
                ) {
                    // isPositiveDisabled changes only the label color; onClickPositive is still
                    // passed to onClick unchanged.
                    PositiveButtonLabel(isPositiveDisabled, positiveText)
                }
            }
        }
    }
}

/**
 * The RowScope receiver means this label can only be called inside a Row, such as the button row
 * above.
 */
@Composable
private fun RowScope.NegativeButtonLabel(text: String) {
    Text(
        text = text,
        color = AppTheme.colors.text,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun RowScope.PositiveButtonLabel(isDisabled: Boolean, text: String) {
    Text(
        text = text,
        color = if (isDisabled) {
            // Gray marks the positive label as disabled; otherwise it uses the theme's text color,
            // like the negative label.
            Color.Gray
        } else {
            AppTheme.colors.text
        },
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
}
